// Stand-in for the card-reader SDK's internal type Amount (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.jvmcore.currency

data class Amount(val value: Long, val currencyCode: String)
