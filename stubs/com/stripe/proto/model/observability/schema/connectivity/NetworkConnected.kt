// Stand-in for the card-reader SDK's internal type NetworkConnected (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.proto.model.observability.schema.connectivity

class NetworkConnected(val ethernet_connection: EthernetConnection? = null, val wifi_connection: WifiConnection? = null)
