// Stand-in for the card-reader SDK's internal type PaymentMethodOptions (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.proto.model.rest

class PaymentMethodOptions {
    class RoutingPriority
}
