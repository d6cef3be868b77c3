// Stand-in for the card-reader SDK's internal type ChargeAmount (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.proto.model.sdk

class ChargeAmount(val unit_amount: Long = 0, val currency: String = "")
