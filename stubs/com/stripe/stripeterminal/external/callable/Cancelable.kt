// Stand-in for the card-reader SDK's public API type Cancelable (the SDK is not served): stops a running discovery or card collection of the simulated reader (see Terminal).
package com.stripe.stripeterminal.external.callable

interface Cancelable {
    /** Stops the operation; callback hears whether there was one to stop. */
    fun cancel(callback: Callback)
}
