// Stand-in for the card-reader SDK's internal type ConfirmInteracRefundRequest (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.proto.api.sdk

class ConfirmInteracRefundRequest(val charge_id: String = "", val refund_reason: String = "", val refund_application_fee: Boolean? = null, val reverse_transfer: Boolean? = null, val payment_method_params: com.stripe.proto.model.sdk.PaymentMethod? = null, val metadata: Map<String, String> = emptyMap())
