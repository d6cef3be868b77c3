// Stand-in for the card-reader SDK's internal type Event (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.proto.model.observability.schema.connectivity

class Event(val connection_attempt: WifiConnectionAttempt? = null, val connected: NetworkConnected? = null, val lost: NetworkLost? = null, val properties_changed: NetworkPropertiesChanged? = null, val wifi_connectivity_changed: WifiConnectivityChanged? = null)
