// Stand-in for the card-reader SDK's internal type ConfirmPaymentRequest (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.proto.api.sdk

class ConfirmPaymentRequest(val pi_id: String = "", val payment_method_data: com.stripe.proto.model.sdk.PaymentMethod? = null, val offline_payment_details: Any? = null)
