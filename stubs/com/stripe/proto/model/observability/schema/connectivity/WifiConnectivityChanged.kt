// Stand-in for the card-reader SDK's internal type WifiConnectivityChanged (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.proto.model.observability.schema.connectivity

class WifiConnectivityChanged(val wifi_connection: WifiConnection? = null)
