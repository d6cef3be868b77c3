/*
 * Listens to BBPOS controller callbacks for management events, passing each overridden callback to
 * the base listener first where it calls super, then adding its own handling. Serial-port outcomes
 * are counted in the BBPOS health logger, with failures tagged by a reason read from the error
 * message. Signing results become either a SignedData record or null for the SignedDataListener.
 * Tamper reports are sent as structured TamperModeEvent events. The constructor's last five
 * parameters go straight to the base class; only the first three are kept as fields here.
 */
package com.stripe.core.bbpos.hardware

import android.util.Base64
import com.stripe.core.bbpos.hardware.discovery.BbposBluetoothDiscoveryFilter
import com.stripe.core.bytearray.Extensions.hexStringToByteArray
import com.stripe.core.hardware.ReaderEncryptionController
import com.stripe.core.hardware.management.SignedDataListener
import com.stripe.core.hardware.status.ReaderStatusListener
import com.stripe.jvmcore.hardware.emv.ConfigurationListener
import com.stripe.jvmcore.hardware.status.BbposTamper
import com.stripe.jvmcore.hardware.status.TamperType
import com.stripe.jvmcore.logging.HealthLogger
import com.stripe.jvmcore.logging.StructuredEventLogger
import com.stripe.jvmcore.logging.logEventData
import com.stripe.jvmcore.logging.terminal.log.Log
import com.stripe.jvmcore.loggingmodels.Outcome
import com.stripe.proto.terminal.clientlogger.pub.message.health.domains.bbpos.BbposDomain
import com.stripe.proto.terminal.clientlogger.pub.message.health.domains.bbpos.BbposSdkScope
import com.stripe.proto.terminal.clientlogger.pub.message.observability_schema.EventData
import com.stripe.proto.terminal.clientlogger.pub.message.observability_schema.device.TamperModeEvent
import com.stripe.proto.terminal.clientlogger.pub.message.observability_schema.device.TamperType as ProtoTamperType
import com.stripe.bbpos.sdk.Error
import javax.inject.Provider

class BbposManagementListener(
    private val signedDataListener: SignedDataListener,
    private val bbposSdkEventLogger: HealthLogger<BbposDomain, BbposDomain.Builder, BbposSdkScope, BbposSdkScope.Builder>,
    private val structuredEventLogger: StructuredEventLogger,
    readerStatusListener: ReaderStatusListener,
    configurationListener: ConfigurationListener,
    bbposReaderInfoFactory: BbposReaderInfoFactory,
    discoveryFilter: BbposBluetoothDiscoveryFilter,
    debugLogsShouldBeSentToSplunk: Provider<Boolean>
) : BbposControllerListener(
    readerStatusListener,
    configurationListener,
    bbposReaderInfoFactory,
    discoveryFilter,
    debugLogsShouldBeSentToSplunk
) {

    /**
     * Only FAIL_TO_START_SERIAL is counted here; every other error gets only the base listener's
     * handling.
     */
    override fun onError(error: Error, errorMessage: String) {
        super.onError(error, errorMessage)
        when (error) {
            Error.FAIL_TO_START_SERIAL -> {
                LOGGER.d("FAIL_TO_START_SERIAL: $errorMessage")
                // Matching is by substring and in this order, so a message holding both codes gets
                // the first reason, and a message with neither gets "unknown".
                val reason = when {
                    errorMessage.contains(OPEN_SERIAL_PORT_ERROR) ->
                        OPEN_SERIAL_PORT_ERROR_MESSAGE
                    errorMessage.contains(OPEN_SERIAL_PORT_TIMEOUT_ERROR) ->
                        OPEN_SERIAL_PORT_TIMEOUT_MESSAGE
                    else ->
                        UNKNOWN
                }
                // Recorded as a GenericError with the reason as its only tag, in the same
                // serial_port_callback_error scope that onSerialConnected counts as Ok, so
                // failures and successes fall under one metric.
                bbposSdkEventLogger.incrementCounter(
                    Outcome.GenericError,
                    mapOf(
                        "reason" to reason
                    )
                ) { serialPortCallbackError ->
                    serial_port_callback_error = serialPortCallbackError
                }
            }
            else -> {}
        }
    }

    override fun onSerialConnected() {
        super.onSerialConnected()
        bbposSdkEventLogger.incrementCounter(Outcome.Ok) { serialPortCallbackError ->
            serial_port_callback_error = serialPortCallbackError
        }
    }

    /**
     * Every path ends in exactly one handleSignedData call, and null is passed on failure or
     * incomplete data, so the listener hears back either way.
     */
    override fun onReturnEncryptDataResult(success: Boolean, data: Map<String, String>) {
        LOGGER.d("onReturnEncryptDataResult $success")
        if (success) {
            val ksn = data["ksn"]
            val mac = data["mac"]

            // Both ksn and mac must be present; a success with either key missing is reported the
            // same way as a failed signing.
            if (mac != null && ksn != null) {
                LOGGER.d("Valid Signature Response data: $data")
                // The mac arrives as a hex string and is re-encoded as Base64 without line breaks;
                // for example, "0A0B" becomes the bytes 0x0A 0x0B and then "Cgs=". The encryption
                // method is always reported as UNKNOWN here.
                signedDataListener.handleSignedData(
                    SignedDataListener.SignedData(
                        ksn = ksn,
                        data = Base64.encodeToString(
                            mac.hexStringToByteArray(),
                            Base64.NO_WRAP
                        ),
                        encryptionMethod = ReaderEncryptionController.EncryptionMethod.UNKNOWN
                    )
                )
            } else {
                LOGGER.d("Invalid Signature Response $data")
                signedDataListener.handleSignedData(signedData = null)
            }
        } else {
            LOGGER.d("Signing Failed $data")
            signedDataListener.handleSignedData(signedData = null)
        }
    }

    /**
     * Missing mode, status or time values are sent as empty strings rather than being left out.
     */
    override fun onDeviceTampered(bbposTamper: BbposTamper) {
        structuredEventLogger.logEventData(
            EventData(
                event = TamperModeEvent(
                    tamperMode = bbposTamper.mode ?: "",
                    tamperStatus = bbposTamper.status ?: "",
                    time = bbposTamper.time ?: "",
                    tamperType = when (bbposTamper.tamperType) {
                        // This mapping is a when expression with no else branch, so a new
                        // TamperType value will not compile until it is mapped here; Unknown maps
                        // to the proto's invalid type.
                        TamperType.ConfigIntegrityCheck -> ProtoTamperType.CONFIG_INTEGRITY_CHECK
                        TamperType.FirmwareIntegrityCheck -> ProtoTamperType.FIRMWARE_INTEGRITY_CHECK
                        TamperType.KeyIntegrityCheck -> ProtoTamperType.KEY_INTEGRITY_CHECK
                        TamperType.UnrecoverableTamper -> ProtoTamperType.UNRECOVERABLE_TAMPER
                        TamperType.Unknown -> ProtoTamperType.TAMPER_TYPE_INVALID
                    }
                )
            ),
            BbposManagementListener::class.java.simpleName,
        )
    }

    companion object {
        private val LOGGER = Log.getLogger(BbposManagementListener::class.java)

        /**
         * These codes are searched for inside the SDK's error message text, and each one pairs
         * with the reason string on the line after it.
         */
        private const val OPEN_SERIAL_PORT_ERROR = "3101"
        private const val OPEN_SERIAL_PORT_ERROR_MESSAGE = "open_serial_port_failed_3101"
        private const val OPEN_SERIAL_PORT_TIMEOUT_ERROR = "3105"
        private const val OPEN_SERIAL_PORT_TIMEOUT_MESSAGE = "open_serial_port_timeout_3105"
        private const val UNKNOWN = "unknown"
    }
}
