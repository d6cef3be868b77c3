/*
 * Receives the start, success with order number, and failure of each AllinPay terminal call.
 */
package com.ixsalia.pay.allinpay

import result.Result2

interface AllinPayCallback {
    fun onStart(result: Result2<String>)
    fun onSuccess(result: Result2<String>, orderId: String)
    fun onFailure(result: Result2<String>)
}
