// Stand-in for the card-reader SDK's internal type EthernetConnection (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.core.connectivity

sealed class EthernetConnection {
    object Connected : EthernetConnection()
    object Disconnected : EthernetConnection()
    object Unknown : EthernetConnection()
}
