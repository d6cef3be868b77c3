// Stand-in for the card-reader SDK's internal type WifiConnection (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.proto.model.observability.schema.connectivity

class WifiConnection(val disconnected: WifiDisconnected? = null, val connected: WifiConnected? = null)
