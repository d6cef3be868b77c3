// Stand-in for the card-reader SDK's internal type CancelSetupIntentPaymentMethodRequest (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.proto.api.sdk

class CancelSetupIntentPaymentMethodRequest
