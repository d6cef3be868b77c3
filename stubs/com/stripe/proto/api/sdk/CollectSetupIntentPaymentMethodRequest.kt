// Stand-in for the card-reader SDK's internal type CollectSetupIntentPaymentMethodRequest (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.proto.api.sdk

class CollectSetupIntentPaymentMethodRequest(val seti_id: String = "")
