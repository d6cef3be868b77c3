// Stand-in for the card-reader SDK's internal type CancelCollectPaymentMethodRequest (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.proto.api.sdk

class CancelCollectPaymentMethodRequest
