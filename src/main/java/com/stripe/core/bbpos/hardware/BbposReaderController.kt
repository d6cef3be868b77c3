/*
 * Drives BBPOS card readers through a transaction's device steps and hands connection, session and
 * reader-info requests to dedicated controllers. enableDevice stores the transaction type on the
 * kernel, picks a check-card mode from the connected reader's model and starts EMV through the
 * device wrapper with the base class's startEmv. disableDevice cancels card checking unless the
 * card is idle. Tip-amount input is turned on and off through the same wrapper. clock and
 * featureFlagsProvider are overridden properties exposed for the base class and
 * DelegatedDeviceController.
 */
package com.stripe.core.bbpos.hardware

import com.stripe.bbpos.sdk.CheckCardMode
import com.stripe.core.bbpos.hardware.api.DeviceControllerWrapper
import com.stripe.core.bbpos.hardware.emv.CheckCardModeConverter
import com.stripe.core.hardware.Reader
import com.stripe.core.hardware.ReaderController
import com.stripe.core.hardware.dagger.BluetoothUsbPinPadReaders
import com.stripe.core.hardware.emv.CombinedKernelInterface
import com.stripe.core.hardware.tipping.TipConfigValidationResult
import com.stripe.core.stripeterminal.log.AndroidLog
import com.stripe.jvmcore.hardware.ReaderConfiguration
import com.stripe.jvmcore.hardware.emv.CardStatus
import com.stripe.jvmcore.time.Clock
import com.stripe.proto.model.config.ReaderFeatureFlags
import javax.inject.Provider
import java.util.EnumSet

@SuppressWarnings("TooManyFunctions")
class BbposReaderController(
    kernelInterface: CombinedKernelInterface,
    override val clock: Clock,
    private val deviceController: DeviceControllerWrapper,
    private val bbposReaderConnectionController: BbposReaderConnectionController,
    private val bbposReaderInfoController: BbposReaderInfoController,
    private val connectedReaderProvider: Provider<Reader?>,
    override val featureFlagsProvider: Provider<ReaderFeatureFlags?>
) : ReaderController(kernelInterface),
    DelegatedDeviceController {

    @BluetoothUsbPinPadReaders
    override fun disableInputAmount() {
        AndroidLog.i(TAG, "disableInputAmount")
        deviceController.disableInputAmount()
    }

    /**
     * When the status is CARD_IDLE the method only logs and sends nothing to the device.
     */
    override fun disableDevice(cardStatus: CardStatus) {
        AndroidLog.i(TAG, "disableDevice $cardStatus")
        if (cardStatus != CardStatus.CARD_IDLE) {
            deviceController.cancelCheckCard()
        }
    }

    override fun enableDevice(configuration: ReaderConfiguration) {
        AndroidLog.i(TAG, "enableDevice")

        // Set before startEmv so the kernel holds this configuration's transaction type when EMV
        // begins.
        kernelInterface.transactionType = configuration.emvTransactionType

        // The reader is read from the provider on each call, so the mode follows whichever reader
        // is connected now. Chipper 1x always gets SWIPE_OR_INSERT whatever the configuration
        // says, and any other or missing reader gets null.
        val checkCardMode =
            when (connectedReaderProvider.get()) {
                is Reader.BluetoothReader.Chipper1xReader -> CheckCardMode.SWIPE_OR_INSERT
                is Reader.BluetoothReader.Wisepad3Reader,
                is Reader.UsbReader.Wisepad3Reader,
                is Reader.UsbReader.Wisepad3SReader -> CheckCardModeConverter.toCheckCardMode(
                    EnumSet.copyOf(
                        configuration.readersEnabled.filter { it != ReaderConfiguration.ReaderType.MAGSTRIPE }
                    )
                )
                else -> null
            }

        // For the Wisepad3 models, magstripe is removed before conversion, so magstripe plus one
        // other type converts as that other type alone. EnumSet.copyOf throws
        // IllegalArgumentException on an empty list, so these models fail before reaching startEmv
        // when magstripe is the only enabled type.
        startEmv(deviceController, configuration, checkCardMode)
    }

    @BluetoothUsbPinPadReaders
    override fun enableInputAmount(tipConfigValidationResult: TipConfigValidationResult) {
        AndroidLog.i(TAG, "enableInputAmount")
        // Calls the base class overload that takes the device wrapper and passes the tip
        // validation result through unchanged.
        enableInputAmount(
            deviceController,
            tipConfigValidationResult,
        )
    }

    /**
     * Connection, session and debug-log calls below go to bbposReaderConnectionController, and the
     * info requests go to bbposReaderInfoController; no work is done here.
     */
    override fun connect(reader: Reader) {
        bbposReaderConnectionController.connect(reader)
    }

    override fun disconnect(reader: Reader) {
        bbposReaderConnectionController.disconnect(reader)
    }

    override fun startSession(reader: Reader) {
        bbposReaderConnectionController.startSession(reader)
    }

    override fun setDebugLogEnabled(z: Boolean) {
        bbposReaderConnectionController.setDebugLogEnabled(z)
    }

    override fun requestReaderBatteryInfo() {
        bbposReaderInfoController.requestReaderBatteryInfo()
    }

    override fun requestReaderInfo() {
        bbposReaderInfoController.requestReaderInfo()
    }

    companion object {
        const val TAG = "BbposReaderController"
    }
}
