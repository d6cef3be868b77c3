// Stand-in for the card-reader SDK's public API type ReaderBatteryInfo (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.stripeterminal.external.models

import com.stripe.jvmcore.hardware.status.ReaderInfo

class ReaderBatteryInfo {
    companion object {
        fun fromReaderInfo(readerInfo: ReaderInfo): ReaderBatteryInfo? = null
    }
}
