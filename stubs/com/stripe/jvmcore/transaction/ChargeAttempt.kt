// Stand-in for the card-reader SDK's internal type ChargeAttempt (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.jvmcore.transaction

sealed class ChargeAttempt {
    class CompletedAttempt : ChargeAttempt()
}
