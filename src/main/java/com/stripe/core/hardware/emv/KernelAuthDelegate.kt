/*
 * Base for delegates that drive the EMV kernel's authorization steps, with each subclass deciding
 * how requests, responses, final data and results are handled. doHandleAuthRequest is the shared
 * request path: it parses the TLV blob, derives the card interface from the entry mode, hands an
 * AuthRequest to the automator's transaction listener and then runs the subclass's onSuccess. A
 * parse or entry-mode failure instead reports DEVICE_FAILURE and cancels the callback interface.
 */
package com.stripe.core.hardware.emv

import com.stripe.core.stripeterminal.log.AndroidLog
import com.stripe.jvmcore.hardware.emv.InterfaceType
import com.stripe.jvmcore.hardware.emv.TlvMap
import com.stripe.jvmcore.hardware.emv.TransactionResult
import com.stripe.jvmcore.hardware.emv.TransactionType
import kotlinx.coroutines.Deferred

internal abstract class KernelAuthDelegate {

    abstract fun reset()

    abstract fun handleAuthRequest(
        kernelAutomator: KernelAutomator,
        tlvBlob: String,
        callbackInterface: CombinedKernelInterface,
        transactionType: TransactionType,
        tag: String
    )

    abstract fun handleAuthResponse(automator: KernelAutomator, tlvBlob: String): Deferred<TransactionResult>

    abstract fun handleFinalData(tlvBlob: String)

    abstract fun handleResult(
        kernelAutomator: KernelAutomator,
        result: TransactionResult.Result
    )

    protected fun doHandleAuthRequest(
        kernelAutomator: KernelAutomator,
        tlvBlob: String,
        callbackInterface: CombinedKernelInterface,
        transactionType: TransactionType,
        tag: String,
        onSuccess: (kernelAutomator: KernelAutomator) -> Unit = {}
    ) {
        val tlvMap = TlvMap.toTlvMap(tlvBlob)
        // An unparseable blob ends the request here; no AuthRequest is sent and onSuccess does not
        // run.
        if (tlvMap == null) {
            AndroidLog.w(tag, "EMV blob was unable to be parsed")
            sendTransactionFailure(kernelAutomator, callbackInterface)
            return
        }

        // Tag 9F39 holds the POS entry mode
        val entryMode = tlvMap["9F39"]
        // Entry mode 05 maps to contact, 07 and 91 to contactless; any other value is logged and
        // treated as a failure below.
        val interfaceType = when (entryMode) {
            "05" -> InterfaceType.CONTACT
            "07", "91" -> InterfaceType.CONTACTLESS
            else -> {
                AndroidLog.w(tag, "Received unknown entry mode of $entryMode")
                null
            }
        }

        if (interfaceType == null) {
            sendTransactionFailure(kernelAutomator, callbackInterface)
            return
        }

        // onSuccess runs only after the listener has been given the request.
        kernelAutomator.transactionListener.handleAuthRequest(
            AuthRequest(
                transactionType,
                interfaceType,
                tlvMap.sourceType,
                tlvBlob,
                callbackInterface
            )
        )

        // Perform any success action in sub-classes
        onSuccess(kernelAutomator)

        // Default to no action on success
    }

    /**
     * Reports DEVICE_FAILURE with no data to the listener, then cancels the callback interface.
     */
    private fun sendTransactionFailure(
        kernelAutomator: KernelAutomator,
        callbackInterface: CombinedKernelInterface
    ) {
        kernelAutomator.transactionListener.handleTransactionResult(
            TransactionResult(TransactionResult.Result.DEVICE_FAILURE, null)
        )
        callbackInterface.cancel()
    }

    abstract fun cancel()
}
