// Stand-in for the card-reader SDK's internal type Reader (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.core.hardware

import com.stripe.jvmcore.hardware.emv.CheckForCardBehavior

sealed class Reader {
    open val checkForCardBehavior: CheckForCardBehavior? = null

    sealed class BluetoothReader : Reader() {
        class Chipper1xReader : BluetoothReader()
        class Wisepad3Reader : BluetoothReader()
    }

    sealed class UsbReader : Reader() {
        class Wisepad3Reader : UsbReader()
        class Wisepad3SReader : UsbReader()
    }
}
