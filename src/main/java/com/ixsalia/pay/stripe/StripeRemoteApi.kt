/*
 * Defines two backend calls, terminal payment and location lookup, each returning a string
 * Result2.
 */
package com.ixsalia.pay.stripe

import result.Result2

interface StripeRemoteApi {

    fun requestTerminalPay(
        paymentIntentId: String, outTradeNo: String, totalAmount: Double
    ): Result2<String>

    fun requestLocation(): Result2<String>
}
