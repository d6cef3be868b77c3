// Stand-in for the card-reader SDK's internal type ConnectivityStatus (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.core.connectivity

enum class ConnectivityStatus { AVAILABLE, UNAVAILABLE, UNKNOWN }
