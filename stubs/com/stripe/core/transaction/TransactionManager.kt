// Stand-in for the card-reader SDK's internal type TransactionManager (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.core.transaction

import com.stripe.core.hardware.emv.AuthRequest
import com.stripe.jvmcore.currency.Amount
import com.stripe.jvmcore.hardware.emv.CardStatus
import com.stripe.jvmcore.hardware.emv.TransactionResult
import com.stripe.jvmcore.hardware.magstripe.MagStripeReadResult
import com.stripe.jvmcore.transaction.ChargeAttempt
import com.stripe.jvmcore.transaction.CollectiblePayment
import kotlinx.coroutines.Deferred

/**
 * Declares signatures only, with no default bodies; handleAuthResponse is the one member returning
 * a coroutine Deferred, and transactionRepository is the one property.
 */
interface TransactionManager {
    val transactionRepository: TransactionRepository
    fun summary(): Any?
    fun getState(): Transaction?
    fun endTransaction()
    fun updateChargeAttempt(chargeAttempt: ChargeAttempt)
    fun collectiblePayment(): CollectiblePayment?
    fun handleAuthResponse(tlvBlob: String): Deferred<TransactionResult>
    fun handleAuthRequest(authRequest: AuthRequest)
    fun handleConfirmationRequest(confirmationRequest: Any)
    fun clearConfirmationRequest()
    fun handleCardStatus(cardStatus: CardStatus)
    fun handleMagstripeRead(magStripeReadResult: MagStripeReadResult)
    fun handleTransactionResult(transactionResult: TransactionResult)
    fun updateWithTipResult(tipSelectionResult: Any)
    fun startInteracRefund(amount: Amount, settings: Settings)
    fun startTippingSelection(amount: Amount, settings: Settings, isOffline: Boolean, isDeferredAuthorizationCountry: Boolean, domesticDebitPriority: Any?)
    fun startPaymentMethod(amount: Amount, settings: Settings, isOffline: Boolean, isDeferredAuthorizationCountry: Boolean, domesticDebitPriority: Any?)
    fun resumePaymentMethod(settings: Settings)
    fun startSetupIntentPaymentMethod(settings: Settings)
    fun startReusableCard(settings: Settings)
}
