/*
 * Receives the failure, success or in-progress result of a payment request.
 */
package com.ixsalia.order.main.windcave

import model.ApiResult

interface PaymentCallback {
    fun onFailure(result: ApiResult)
    fun onSuccess(result: ApiResult)
    fun onProcessing(result: ApiResult)
}
