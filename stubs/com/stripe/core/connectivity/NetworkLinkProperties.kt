// Stand-in for the card-reader SDK's internal type NetworkLinkProperties (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.core.connectivity

import java.net.InetAddress

class NetworkLinkProperties(
    val ipAddress: String?,
    val dnsServers: List<InetAddress>,
    val subnetMask: InetAddress?,
    val gateway: InetAddress?
)
