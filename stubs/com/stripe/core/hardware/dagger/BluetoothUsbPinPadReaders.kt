// Stand-in for the card-reader SDK's internal type BluetoothUsbPinPadReaders (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.core.hardware.dagger

annotation class BluetoothUsbPinPadReaders
