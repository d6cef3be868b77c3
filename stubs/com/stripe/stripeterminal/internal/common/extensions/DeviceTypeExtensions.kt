// Stand-in for the card-reader SDK's internal type DeviceTypeExtensions (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.stripeterminal.internal.common.extensions

import com.stripe.stripeterminal.external.models.DeviceType

object DeviceTypeExtensions {
    fun DeviceType.supportsOnReaderTipping(): Boolean = false
}
