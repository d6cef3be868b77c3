// Stand-in for the card-reader SDK's internal type NetworkProperties (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.proto.model.observability.schema.connectivity

class NetworkProperties(val ipAddress: String = "", val dnsServers: List<String> = emptyList(), val subnetMask: String = "", val gateway: String = "")
