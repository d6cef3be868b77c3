// Stand-in for the card-reader SDK's internal type Transaction (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.core.transaction

import com.stripe.jvmcore.transaction.ChargeAttempt

class Transaction(val type: Type, val chargeAttempt: ChargeAttempt?, val fallbackReason: Any?) {
    enum class Type { DISPLAY_CART }
}
