// Stand-in for the card-reader SDK's internal type KernelAutomator (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.core.hardware.emv

import com.stripe.core.hardware.Reader
import com.stripe.jvmcore.hardware.emv.CardStatus
import com.stripe.jvmcore.hardware.emv.TransactionResult
import javax.inject.Provider

interface KernelAutomator {
    val transactionListener: TransactionListener
    val kernelController: KernelController
    val connectedReaderProvider: Provider<Reader?>
    fun handleCardStatus(cardStatus: CardStatus)
    fun idleCard()
    fun checkForInsertedCard()

    interface TransactionListener {
        fun handleAuthRequest(authRequest: AuthRequest)
        fun handleTransactionResult(transactionResult: TransactionResult)
    }
}
