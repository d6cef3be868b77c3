// Stand-in for the card-reader SDK's internal type Cart (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.proto.model.sdk

class Cart(val line_items: List<LineItem> = emptyList(), val currency: String = "", val tax: Long = 0, val total: Long = 0)
