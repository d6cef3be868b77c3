// Stand-in for the card-reader SDK's internal type DeviceListenerRegistry (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.core.bbpos.hardware

interface DeviceListenerRegistry {
    fun registerListener(listener: Any)
    fun unregisterListener(listener: Any)
}
