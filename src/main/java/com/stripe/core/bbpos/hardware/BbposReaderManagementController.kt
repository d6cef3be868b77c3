/*
 * Maps reader management calls onto BBPOS. Connection and info calls are delegated wholesale to
 * the two controllers through Kotlin interface delegation. Signing goes to the device wrapper, and
 * the encryption methods offered depend on the client device type.
 */
package com.stripe.core.bbpos.hardware

import com.stripe.core.bbpos.hardware.api.DeviceControllerWrapper
import com.stripe.core.device.ClientDeviceType
import com.stripe.core.hardware.ReaderConnectionController
import com.stripe.core.hardware.ReaderEncryptionController
import com.stripe.core.hardware.ReaderInfoController
import com.stripe.core.hardware.ReaderManagementController

/**
 * A representation of the reader management actions available in the BBPOS SDK.
 */
@SuppressWarnings("TooManyFunctions")
class BbposReaderManagementController(
    private val deviceController: DeviceControllerWrapper,
    private val bbposReaderConnectionController: BbposReaderConnectionController,
    private val bbposReaderInfoController: BbposReaderInfoController,
    private val clientDeviceType: ClientDeviceType
) : ReaderManagementController,
    ReaderConnectionController by bbposReaderConnectionController,
    ReaderInfoController by bbposReaderInfoController {

    /**
     * Passes the bytes and the chosen method to the device wrapper and returns no result.
     */
    override fun signData(data: ByteArray, encryptionMethod: ReaderEncryptionController.EncryptionMethod) {
        deviceController.encryptDataWithSettings(data, encryptionMethod)
    }

    override fun getEncryptionMethodsToTry(): List<ReaderEncryptionController.EncryptionMethod> {
        // S700 and Etna get only MAC_ANSI_X9_19; every other type gets AES_CMAC first and
        // MAC_ANSI_X9_19 second. With no else branch, any new ClientDeviceType must be added here
        // before the code compiles.
        return when (clientDeviceType) {
            is ClientDeviceType.S700 -> listOf(ReaderEncryptionController.EncryptionMethod.MAC_ANSI_X9_19)
            ClientDeviceType.Etna -> listOf(ReaderEncryptionController.EncryptionMethod.MAC_ANSI_X9_19)
            ClientDeviceType.Unknown,
            ClientDeviceType.Emulator,
            ClientDeviceType.SunmiWhistler,
            is ClientDeviceType.WisePosE -> listOf(
                ReaderEncryptionController.EncryptionMethod.AES_CMAC,
                ReaderEncryptionController.EncryptionMethod.MAC_ANSI_X9_19
            )
        }
    }

    companion object {
        const val TAG = "BbposReaderManagementController"
    }
}
