// Stand-in for the card-reader SDK's internal type LineItem (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.proto.model.sdk

class LineItem(val quantity: Int = 0, val description: String = "", val amount: Long = 0)
