// Stand-in for the card-reader SDK's internal type ReaderInfoController (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.core.hardware

interface ReaderInfoController {
    fun requestReaderBatteryInfo()
    fun requestReaderInfo()
}
