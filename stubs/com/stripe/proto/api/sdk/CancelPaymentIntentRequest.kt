// Stand-in for the card-reader SDK's internal type CancelPaymentIntentRequest (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.proto.api.sdk

class CancelPaymentIntentRequest(val request: com.stripe.proto.api.rest.CancelPaymentIntentRequest? = null)
