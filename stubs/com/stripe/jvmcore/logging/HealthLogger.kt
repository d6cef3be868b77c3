// Stand-in for the card-reader SDK's internal type HealthLogger (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.jvmcore.logging

import com.stripe.jvmcore.loggingmodels.Outcome

interface HealthLogger<D, DB, S, SB> {
    fun incrementCounter(outcome: Outcome, tags: Map<String, String> = emptyMap(), block: DB.(S) -> Unit)
}
