// Stand-in for the card-reader SDK's internal type SignedDataListener (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.core.hardware.management

import com.stripe.core.hardware.ReaderEncryptionController

interface SignedDataListener {
    fun handleSignedData(signedData: SignedData?)

    class SignedData(val ksn: String, val data: String, val encryptionMethod: ReaderEncryptionController.EncryptionMethod)
}
