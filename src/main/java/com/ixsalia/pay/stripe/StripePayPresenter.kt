/*
 * Runs Stripe location and terminal-payment requests on a coroutine dispatcher, IO by default,
 * passing each straight to a repository the presenter builds itself.
 */
package com.ixsalia.pay.stripe

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers
import result.Result2

class StripePayPresenter(private val defaultDispatcher: CoroutineDispatcher = Dispatchers.IO) {
    private val repository = StripePayRepository()

    suspend fun requestStripeLocation(): Result2<String> {
        // withContext runs the call on that dispatcher and returns its result to the caller.
        return withContext(defaultDispatcher) {
            repository.requestLocation()
        }
    }

    suspend fun requestStripeTerminalPay(
        paymentIntentId: String,
        outTradeNo: String,
        totalAmount: Double
    ): Result2<String> {
        return withContext(defaultDispatcher) {
            repository.requestTerminalPay(paymentIntentId, outTradeNo, totalAmount)
        }
    }

}
