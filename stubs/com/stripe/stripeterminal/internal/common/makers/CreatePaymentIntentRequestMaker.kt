// Stand-in for the card-reader SDK's internal type CreatePaymentIntentRequestMaker (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.stripeterminal.internal.common.makers

import com.stripe.stripeterminal.external.models.PaymentIntentParameters

object CreatePaymentIntentRequestMaker {
    fun fromPaymentIntentParameters(params: PaymentIntentParameters): Any? = null
}
