/*
 * Passes the host's EMV transaction requests to the device controller wrapper, which is fetched
 * through the Lazy provider on each call. Cancellation turns the current transaction phase into
 * the matching cancel call or negative reply. Every entry point is synchronized on this instance,
 * so calls from different threads reach the device one at a time.
 */
package com.stripe.core.bbpos.hardware.emv

import android.graphics.Rect
import com.stripe.bbpos.sdk.CheckCardMode
import com.stripe.core.bbpos.hardware.api.DeviceControllerWrapper
import com.stripe.core.bbpos.hardware.selectAccountType
import com.stripe.core.hardware.emv.KernelController
import com.stripe.jvmcore.hardware.emv.AccountType
import com.stripe.jvmcore.hardware.emv.Phase
import dagger.Lazy

/**
 * Facade for driving an EMV transaction. Models external states of the transaction as flat enum
 * for the host to deal with, while exposing granular API calls and callbacks to the internal
 * [DeviceControllerWrapper].
 */
class BbposKernelController(
    private val deviceController: Lazy<DeviceControllerWrapper>
) : KernelController {

    @Synchronized
    override fun cancel(currentPhase: Phase) {
        // Phases with no cancel call on the device fall through to the no-op branch. Final
        // confirmation is cancelled by declining it (false). Authorization is cancelled by sending
        // a null online result in place of a TLV response.
        when (currentPhase) {
            Phase.ACCOUNT_TYPE_SELECTION -> deviceController.get().cancelSelectAccountType()
            Phase.APPLICATION_SELECTION -> deviceController.get().cancelSelectApplication()
            Phase.PIN -> deviceController.get().cancelPinEntry()
            Phase.FINAL_CONFIRMATION -> deviceController.get().sendFinalConfirmResult(false)
            Phase.AUTH -> deviceController.get().sendOnlineProcessResult(null)
            else -> { /* no-op */ }
        }
    }

    @Synchronized
    override fun checkforInsertedCard() {
        // Asks the device to check for a card in insert mode; the second argument is passed as
        // given.
        deviceController.get().checkCard(CheckCardMode.INSERT, 1)
    }

    @Synchronized
    override fun selectAccountType(accountType: AccountType) {
        deviceController.get().selectAccountType(accountType)
    }

    @Synchronized
    override fun selectApplication(index: Int) {
        deviceController.get().selectApplication(index)
    }

    @Synchronized
    override fun sendAuthResponse(tlvBlob: String) {
        // The TLV string goes to the device unchanged; cancel in the AUTH phase uses this same
        // call with null.
        deviceController.get().sendOnlineProcessResult(tlvBlob)
    }

    @Synchronized
    override fun sendConfirmation(confirmed: Boolean) {
        deviceController.get().sendFinalConfirmResult(confirmed)
    }

    @Synchronized
    override fun startPinEntry() {
        with(deviceController.get()) {
            // Thirteen android.graphics.Rect values (left, top, right, bottom) are passed by
            // position. Reordering them or editing a coordinate changes which screen area is bound
            // to which setPinPadButtons parameter.
            setPinPadButtons(
                Rect(8, 1032, 712, 1144),
                Rect(8, 648, 224, 760),
                Rect(240, 648, 478, 760),
                Rect(494, 648, 712, 760),
                Rect(8, 776, 224, 888),
                Rect(240, 776, 478, 888),
                Rect(494, 776, 712, 888),
                Rect(8, 904, 224, 1016),
                Rect(240, 904, 478, 1016),
                Rect(494, 904, 712, 1016),
                Rect(240, 1160, 478, 1272),
                Rect(8, 1160, 224, 1272),
                Rect(494, 1160, 712, 1272)
            )
        }
    }
}
