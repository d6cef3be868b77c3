/*
 * Forwards both Stripe remote calls, unchanged, to a StripeRemoteApiImpl built on first use.
 */
package com.ixsalia.pay.stripe

import result.Result2

open class StripePayRepository : StripeRemoteApi {

    /**
     * lazy creates this implementation once, at the first request, and reuses it afterward.
     */
    private val stripePayRepository: StripeRemoteApi by lazy { StripeRemoteApiImpl() }

    override fun requestTerminalPay(
        paymentIntentId: String,
        outTradeNo: String,
        totalAmount: Double
    ): Result2<String> {
        return stripePayRepository.requestTerminalPay(paymentIntentId, outTradeNo, totalAmount)
    }

    override fun requestLocation(): Result2<String> {
        return stripePayRepository.requestLocation()
    }
}
