// Stand-in for the card-reader SDK's internal type CollectInteracRefundMethodRequest (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.proto.api.sdk

class CollectInteracRefundMethodRequest(val charge_id: String = "", val amount: com.stripe.proto.model.sdk.ChargeAmount? = null)
