// Stand-in for the card-reader SDK's public API type TerminalException (the SDK is not served): what the fragments and the app use; CARD_DECLINED is the simulated reader's decline.
package com.stripe.stripeterminal.external.models

/**
 * Eight codes here; the SDK's TerminalErrorCode has many more.
 */
class TerminalException(val errorCode: TerminalErrorCode, val errorMessage: String) : Exception(errorMessage) {
    enum class TerminalErrorCode {
        CARD_REMOVED,
        UNEXPECTED_OPERATION,
        UNSUPPORTED_OPERATION,
        UNEXPECTED_SDK_ERROR,
        CANCELED,
        CARD_LEFT_IN_READER,
        USB_PERMISSION_DENIED,
        CARD_DECLINED
    }
}
