// Stand-in for the card-reader SDK's public API type PaymentIntentCallback (the SDK is not served): the outcome of creating, collecting or processing a payment intent.
package com.stripe.stripeterminal.external.callable

import com.stripe.stripeterminal.external.models.PaymentIntent
import com.stripe.stripeterminal.external.models.TerminalException

interface PaymentIntentCallback {
    fun onSuccess(paymentIntent: PaymentIntent)
    fun onFailure(e: TerminalException)
}
