// Stand-in for the card-reader SDK's internal type AndroidLog (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.core.stripeterminal.log

object AndroidLog {
    fun i(tag: String, message: String) {}
    fun w(tag: String, message: String) {}
}
