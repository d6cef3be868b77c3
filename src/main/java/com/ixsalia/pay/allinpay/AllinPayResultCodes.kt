/*
 * Status codes placed in ApiStatus.code: 2 on success and -1 on error.
 */
package com.ixsalia.pay.allinpay

object AllinPayResultCodes {
    val successCode = 2
    private val pendingCode = 1
    val errorCode = -1
}
