// Stand-in for the card-reader SDK's public API type PaymentIntentParameters (the SDK is not served): what a payment intent is created with (amount in the currency's smallest unit).
package com.stripe.stripeterminal.external.models

class PaymentIntentParameters private constructor(
    val amount: Long,
    val currency: String,
    val onBehalfOf: String?,
    val description: String?,
    val metadata: Map<String, String>,
    val paymentMethodOptionsParameters: PaymentMethodOptionsParameters?
) {
    class Builder {
        private var amount = 0L
        private var currency = ""
        private var onBehalfOf: String? = null
        private var description: String? = null
        private var metadata: Map<String, String> = emptyMap()
        private var options: PaymentMethodOptionsParameters? = null

        fun setAmount(amount: Long) = apply { this.amount = amount }
        fun setCurrency(currency: String) = apply { this.currency = currency }
        fun setOnBehalfOf(onBehalfOf: String?) = apply { this.onBehalfOf = onBehalfOf }
        fun setDescription(description: String?) = apply { this.description = description }
        fun setMetadata(metadata: Map<String, String>) = apply { this.metadata = HashMap(metadata) }
        fun setPaymentMethodOptionsParameters(options: PaymentMethodOptionsParameters) = apply { this.options = options }
        fun build() = PaymentIntentParameters(amount, currency, onBehalfOf, description, metadata, options)
    }
}
