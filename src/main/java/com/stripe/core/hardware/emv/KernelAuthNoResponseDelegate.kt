/*
 * Delegate that answers the kernel's authorization request itself with a fixed response instead of
 * waiting for one, and remembers that it did. Its auth-response path hands back an already
 * cancelled deferred, and later results are kept from the client once the response was sent, while
 * card removal, idling and optional removal polling still happen.
 */
package com.stripe.core.hardware.emv

import com.stripe.jvmcore.hardware.emv.CardStatus
import com.stripe.jvmcore.hardware.emv.CheckForCardBehavior
import com.stripe.jvmcore.hardware.emv.TransactionResult
import com.stripe.jvmcore.hardware.emv.TransactionType
import javax.inject.Inject
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred

internal class KernelAuthNoResponseDelegate @Inject constructor() : KernelAuthDelegate() {

    /**
     * Set once the fixed response is sent; reset() must be called between transactions, or a later
     * result would stay hidden from the client.
     */
    private var authReceived: Boolean = false

    override fun reset() {
        authReceived = false
    }

    override fun handleAuthRequest(
        kernelAutomator: KernelAutomator,
        tlvBlob: String,
        callbackInterface: CombinedKernelInterface,
        transactionType: TransactionType,
        tag: String
    ) {
        doHandleAuthRequest(
            kernelAutomator,
            tlvBlob,
            callbackInterface,
            transactionType,
            tag,
            onSuccess = {
                kernelAutomator.kernelController.sendAuthResponse("8A023035")
                authReceived = true
            }
        )
    }

    // Returns an already-cancelled deferred
    override fun handleAuthResponse(automator: KernelAutomator, tlvBlob: String): Deferred<TransactionResult> {
        // Callers awaiting this deferred get a CancellationException immediately, since no
        // response is expected here.
        val deferred = CompletableDeferred<TransactionResult>()
        deferred.cancel()
        return deferred
    }

    override fun handleFinalData(tlvBlob: String) {}

    override fun handleResult(kernelAutomator: KernelAutomator, result: TransactionResult.Result) {
        // Card removal is checked first, so it becomes a NO_CARD status whether or not auth was
        // received; other results reach the listener only while authReceived is false.
        when {
            result == TransactionResult.Result.ICC_CARD_REMOVED -> kernelAutomator.handleCardStatus(CardStatus.NO_CARD)
            !authReceived -> {
                // Only notify the client of the result if no auth was received
                kernelAutomator.transactionListener.handleTransactionResult(TransactionResult(result, null))
            }
            else -> {
            }
        }

        // Idle the card, then check for an inserted card if the reader polls for card removal
        kernelAutomator.idleCard()

        if (kernelAutomator.connectedReaderProvider.get()?.checkForCardBehavior == CheckForCardBehavior.POLL_FOR_CARD_REMOVAL) {
            kernelAutomator.checkForInsertedCard()
        }
    }

    override fun cancel() {
        // need to do nothing
    }
}
