// Stand-in for the card-reader SDK's public API type CollectConfiguration (the SDK is not served): how a card is collected.
package com.stripe.stripeterminal.external.models

class CollectConfiguration private constructor(val updatePaymentIntent: Boolean) {
    class Builder {
        private var update = false

        fun updatePaymentIntent(update: Boolean) = apply { this.update = update }
        fun build() = CollectConfiguration(update)
    }
}
