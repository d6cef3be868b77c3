// Stand-in for the card-reader SDK's internal type ClientDeviceType (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.core.device

sealed class ClientDeviceType {
    class S700 : ClientDeviceType()
    object Etna : ClientDeviceType()
    object Unknown : ClientDeviceType()
    object Emulator : ClientDeviceType()
    object SunmiWhistler : ClientDeviceType()
    class WisePosE : ClientDeviceType()
}
