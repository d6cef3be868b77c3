// Stand-in for the card-reader SDK's public API type TerminalException (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.stripeterminal.external.models

class TerminalException(val errorCode: TerminalErrorCode, val errorMessage: String) : Exception(errorMessage) {
    enum class TerminalErrorCode {
        CARD_REMOVED,
        UNEXPECTED_OPERATION,
        UNSUPPORTED_OPERATION,
        UNEXPECTED_SDK_ERROR,
        CANCELED,
        CARD_LEFT_IN_READER,
        USB_PERMISSION_DENIED
    }
}
