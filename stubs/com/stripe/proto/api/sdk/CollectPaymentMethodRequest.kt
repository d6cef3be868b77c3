// Stand-in for the card-reader SDK's internal type CollectPaymentMethodRequest (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.proto.api.sdk

import com.stripe.proto.model.rest.PaymentMethodOptions

class CollectPaymentMethodRequest(val amount: com.stripe.proto.model.sdk.ChargeAmount? = null, val pi_id: String = "", val skip_tipping: Boolean = false, val manual_entry: Boolean = false, val tip_eligible_amount: Long? = null, val update_payment_intent: Boolean = false, val stripe_account_id: String? = null, val offline_payment_details: Any? = null, val computed_routing_priority: List<PaymentMethodOptions.RoutingPriority> = emptyList()) {
    fun newBuilder(): Builder = Builder(this)

    class Builder(private val request: CollectPaymentMethodRequest) {
        fun computed_routing_priority(value: List<PaymentMethodOptions.RoutingPriority>): Builder = this

        fun build(): CollectPaymentMethodRequest = request
    }
}
