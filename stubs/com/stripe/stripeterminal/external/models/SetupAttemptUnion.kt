// Stand-in for the card-reader SDK's public API type SetupAttemptUnion (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.stripeterminal.external.models

sealed class SetupAttemptUnion {
    class Expanded(val setupAttempt: SetupAttempt) : SetupAttemptUnion()
    class Reference(val id: String) : SetupAttemptUnion()
}
