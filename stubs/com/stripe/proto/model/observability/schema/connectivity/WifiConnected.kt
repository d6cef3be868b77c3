// Stand-in for the card-reader SDK's internal type WifiConnected (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.proto.model.observability.schema.connectivity

class WifiConnected(val networkSsid: String = "", val signalLevel: Int = 0, val numSignalLevels: Int = 0, val frequencyMhz: Int = 0, val securityProtocol: String = "", val ipAddress: String = "", val subnetMask: String = "", val gateway: String = "", val dnsServers: String = "")
