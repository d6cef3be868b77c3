// Stand-in for the card-reader SDK's public API type Cart (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.stripeterminal.external.models

class Cart(val lineItems: List<LineItem>, val currency: String, val tax: Long, val total: Long) {
    class LineItem(val quantity: Int, val description: String, val amount: Long)
}
