// Stand-in for the card-reader SDK's internal type ReaderEncryptionController (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.core.hardware

interface ReaderEncryptionController {
    enum class EncryptionMethod { MAC_ANSI_X9_19, AES_CMAC, UNKNOWN }
}
