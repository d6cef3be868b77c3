// Stand-in for the card-reader SDK's internal type ReaderController (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.core.hardware

import com.stripe.core.hardware.emv.CombinedKernelInterface
import com.stripe.core.hardware.tipping.TipConfigValidationResult
import com.stripe.jvmcore.hardware.ReaderConfiguration
import com.stripe.jvmcore.hardware.emv.CardStatus

abstract class ReaderController(protected val kernelInterface: CombinedKernelInterface) {
    abstract fun disableInputAmount()
    abstract fun disableDevice(cardStatus: CardStatus)
    abstract fun enableDevice(configuration: ReaderConfiguration)
    abstract fun enableInputAmount(tipConfigValidationResult: TipConfigValidationResult)
    abstract fun connect(reader: Reader)
    abstract fun disconnect(reader: Reader)
    abstract fun startSession(reader: Reader)
    abstract fun setDebugLogEnabled(z: Boolean)
    abstract fun requestReaderBatteryInfo()
    abstract fun requestReaderInfo()
}
