// Stand-in for the card-reader SDK's public API type PaymentIntent (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.stripeterminal.external.models

import com.stripe.stripeterminal.internal.models.PaymentMethodData

class PaymentIntent(val id: String, val paymentMethodData: PaymentMethodData? = null)
