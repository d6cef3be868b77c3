/*
 * Declares suspending remote and calculation calls for the payment confirmation page, so callers
 * can await them from coroutines. Payment, refund and query calls return raw response strings, and
 * database, pay-state and order-creation calls return Result2 results. Besides network work, it
 * also covers building an Order from product lines and calculating totals from those same lines.
 */
package com.ixsalia.order.main.confirm

import com.ixsalia.calculation.entity.PosActivityProductEntity
import com.ixsalia.calculation.logic.Order
import com.ixsalia.order.entity.OrderInfoEntity

import result.Result2

/**
 * 支付确认页用到的远端调用。
 */
interface PaymentCoroutineApi {
    suspend fun downloadDatabase(): Result2<String>
    suspend fun requestPayment(totalAmount: String, orderNo: String, payType: Int): String
    suspend fun requestCardPayment(totalAmount: String, orderNo: String, payType: Int): String
    suspend fun requestWalletPayment(totalAmount: String, orderNo: String, payType: Int): String
    suspend fun requestBarcodePayment(barcode: String, totalAmount: String, orderNo: String, payType: Int): String
    suspend fun queryPayResult(totalAmount: String, orderNo: String, payType: Int): String
    suspend fun requestRefund(orderNo: String, amount: String, payType: Int): String
    suspend fun updateOrderPayState(orderId: Long, payType: String, orderType: String, iPay88PayInfo: String?): Result2<String>
    /**
     * Receives the product list, the computed Order, and the order settings such as type, note,
     * table number, take-away amount, rounding, service charge, start time and pay type name, and
     * returns the created OrderInfoEntity in a Result2.
     */
    suspend fun createOrder(
        list: ArrayList<PosActivityProductEntity>, order: Order, orderType: Int,
        orderNote: String, tableNumber: String, kioskOrderingMode: Int,
        orderTakeAwayAmount: Double, rounding: Double, isHasServiceCharge: Boolean,
        startTime: Long, payTypeName: String,
    ): Result2<OrderInfoEntity>
    /** 由商品列表构建 Order。 */
    suspend fun buildOrder(list: ArrayList<PosActivityProductEntity>): Order
    suspend fun calculateTotals(list: ArrayList<PosActivityProductEntity>): Pair<Double, Double>
}
