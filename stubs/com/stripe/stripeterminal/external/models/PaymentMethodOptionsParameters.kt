// Stand-in for the card-reader SDK's public API type PaymentMethodOptionsParameters (the SDK is not served): per-method options of a payment intent.
package com.stripe.stripeterminal.external.models

class PaymentMethodOptionsParameters private constructor(val cardPresentParameters: CardPresentParameters?) {
    class Builder {
        private var cardPresent: CardPresentParameters? = null

        fun setCardPresentParameters(parameters: CardPresentParameters) = apply { cardPresent = parameters }
        fun build() = PaymentMethodOptionsParameters(cardPresent)
    }
}
