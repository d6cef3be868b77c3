// Stand-in for the card-reader SDK's internal type ConnectivityType (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.core.connectivity

enum class ConnectivityType { WIFI, ETHERNET }
