// Stand-in for the card-reader SDK's public API type Reader (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.stripeterminal.external.models

import android.hardware.usb.UsbDevice

class Reader(
    val deviceType: DeviceType? = null,
    var settingsVersion: String? = null,
    val usbDevice: UsbDevice? = null
)
