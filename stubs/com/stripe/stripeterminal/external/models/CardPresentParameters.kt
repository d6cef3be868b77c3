// Stand-in for the card-reader SDK's public API type CardPresentParameters (the SDK is not served): card-present options; the app sets none.
package com.stripe.stripeterminal.external.models

class CardPresentParameters private constructor() {
    class Builder {
        fun build() = CardPresentParameters()
    }
}
