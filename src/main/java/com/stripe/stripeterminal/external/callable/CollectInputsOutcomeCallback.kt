package com.stripe.stripeterminal.external.callable

import com.stripe.stripeterminal.external.InternalApi
import com.stripe.stripeterminal.external.models.CollectInputsOutcome

/**
 * Used to notify the result of a collect inputs operation.
 */
@InternalApi
interface CollectInputsOutcomeCallback : ErrorCallback {

    /**
     * Called when the operation succeeds.
     * @param outcomes list of the [CollectInputsOutcome] the operation returns.
     */
    fun onSuccess(outcomes: List<CollectInputsOutcome>)
}
