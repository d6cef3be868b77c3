// Stand-in for the card-reader SDK's internal type KernelController (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.core.hardware.emv

import com.stripe.jvmcore.hardware.emv.AccountType
import com.stripe.jvmcore.hardware.emv.Phase

interface KernelController {
    fun cancel(currentPhase: Phase)
    fun checkforInsertedCard()
    fun selectAccountType(accountType: AccountType)
    fun selectApplication(index: Int)
    fun sendAuthResponse(tlvBlob: String)
    fun sendConfirmation(confirmed: Boolean)
    fun startPinEntry()
}
