// Stand-in for the card-reader SDK's internal type ResumeCollectPaymentMethodRequest (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.proto.api.sdk

class ResumeCollectPaymentMethodRequest(val pi_id: String = "", val offline_payment_details: Any? = null)
