// Stand-in for the card-reader SDK's public API type PaymentMethodUnion (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.stripeterminal.external.models

sealed class PaymentMethodUnion {
    class Expanded(val paymentMethod: PaymentMethod) : PaymentMethodUnion()
    class Reference(val id: String) : PaymentMethodUnion()
}
