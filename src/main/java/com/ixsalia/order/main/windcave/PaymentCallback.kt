package com.ixsalia.order.main.windcave

import result.ApiResult

/**
 * onProcessing can arrive several times: once on send and again for each Processing response.
 */
interface PaymentCallback {
    fun onFailure(result: ApiResult)
    fun onSuccess(result: ApiResult)
    fun onProcessing(result: ApiResult)
}
