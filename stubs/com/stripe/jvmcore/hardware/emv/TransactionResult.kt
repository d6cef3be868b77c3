// Stand-in for the card-reader SDK's internal type TransactionResult (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.jvmcore.hardware.emv

class TransactionResult(val result: Result, val data: Any?) {
    enum class Result { DEVICE_FAILURE, ICC_CARD_REMOVED, CANCELED, DECLINED, TERMINATED, MOBILE_WALLET_TOO_MANY_TAPS }
}
