// Stand-in for the card-reader SDK's internal type ReaderManagementController (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.core.hardware

interface ReaderManagementController {
    fun signData(data: ByteArray, encryptionMethod: ReaderEncryptionController.EncryptionMethod)
    fun getEncryptionMethodsToTry(): List<ReaderEncryptionController.EncryptionMethod>
}
