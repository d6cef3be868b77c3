// Stand-in for the card-reader SDK's public API type DiscoveryConfiguration (the SDK is not served): what a discovery looks for. timeout is in seconds, 0 = until canceled or a reader connects.
package com.stripe.stripeterminal.external.models

class DiscoveryConfiguration(
    val timeout: Int = 0,
    val discoveryMethod: DiscoveryMethod = DiscoveryMethod.BLUETOOTH_SCAN,
    val isSimulated: Boolean = false,
    val location: String? = null
)
