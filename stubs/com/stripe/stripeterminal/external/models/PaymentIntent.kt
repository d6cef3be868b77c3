// Stand-in for the card-reader SDK's public API type PaymentIntent (the SDK is not served): what the fragments and the app use; the simulated reader's intents carry the amount, currency and metadata they were created with, and after collection the card.
package com.stripe.stripeterminal.external.models

import com.stripe.stripeterminal.internal.models.PaymentMethodData

class PaymentIntent(
    val id: String,
    val paymentMethodData: PaymentMethodData? = null,
    val amount: Long = 0,
    val currency: String? = null,
    val metadata: Map<String, String>? = null,
    val paymentMethod: PaymentMethod? = null
)
