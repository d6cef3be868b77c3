/*
 * Declares the blocking network calls of the payment confirmation page. The build*Url methods send
 * a payment request and return the raw server response string. updateOrderPayState and submitOrder
 * return a Result2 whose ApiStatus reports success or failure. downloadDatabase returns a Result2
 * carrying only a status.
 */
package com.ixsalia.order.main.confirm

import com.ixsalia.order.entity.OrderInfoEntity

import result.Result2

/**
 * 支付确认页面的联网调用。
 */
interface PaymentApi {
    /** 通过反射调用下载类的 downloadDbFile 下载数据库。 */
    fun downloadDatabase(): Result2<String>

    fun buildPayUrl(
        orderNo: String,
        totalAmount: String,
        url: String,
        payType: Int,
    ): String

    /**
     * iPay88PayInfo may be null, and the implementation sends an empty value in that case.
     */
    fun updateOrderPayState(
        orderId: Long,
        payType: String,
        orderType: String,
        iPay88PayInfo: String?,
    ): Result2<String>

    fun buildSignedPayUrl(
        orderNo: String,
        totalAmount: String,
        url: String,
        payType: Int,
    ): String

    fun buildBarcodePayUrl(
        barcode: String,
        totalAmount: String,
        orderNo: String,
        url: String,
        payType: Int,
    ): String

    /**
     * 提交订单。
     */
    fun submitOrder(orderInfo: OrderInfoEntity): Result2<OrderInfoEntity>

    fun buildAmountPayUrl(
        orderNo: String,
        amount: String,
        url: String,
        payType: Int,
    ): String

    fun buildSignedQrUrl(
        orderNo: String,
        totalAmount: String,
        url: String,
        payType: Int,
    ): String

    fun buildTimedPayUrl(
        orderNo: String,
        totalAmount: String,
        url: String,
        payType: Int,
    ): String
}
