// Stand-in for the card-reader SDK's public API type Reader (the SDK is not served): what the fragments and the app use. The simulated readers come from ReaderSimulator.plugIn.
package com.stripe.stripeterminal.external.models

import android.hardware.usb.UsbDevice

class Reader(
    val deviceType: DeviceType? = null,
    var settingsVersion: String? = null,
    val usbDevice: UsbDevice? = null,
    val serialNumber: String? = null,
    val id: String? = null,
    val rawReaderData: Map<String, String>? = null
)
