package com.ixsalia.pay.allinpay

import app.util.NumberFormatter
import app.util.StringUtils

/**
 * 通联支付请求参数构建器
 * 维护支付（BUSINESS_ID=100300002）、撤销（BUSINESS_ID=900200003）、查询（BUSINESS_ID=600000002）
 * 三类请求的入参构建逻辑。
 */
object AllinPayRequestParams {

    /** 支付交易业务 ID（消费） */
    const val BUSINESS_ID_PAY : String = "100300002"

    /** 撤销交易业务 ID */
    const val BUSINESS_ID_CANCEL : String = "900200003"

    /** 交易查询业务 ID */
    const val BUSINESS_ID_QUERY : String = "600000002"

    /**
     * 构建【支付】请求参数
     *
     * @param orderNo       交易订单号（TRANS_ORDER_NO）
     * @param amount        支付金额，单位：元（转换为分后 12 位左补 0 写入 AMOUNT）
     * @param transTraceNo  交易流水号（TRANS_TRACE_NO）
     * @param setting       通联设置实体，提供币种 cur
     */
    fun buildPaymentParams(
        orderNo: String,
        amount: String,
        transTraceNo: String,
        setting: AllinPaySettingEntity
    ): Map<String, Any?> {
        // Each call builds a new map, so requests never share parameter state.
        val params = HashMap<String, Any?>()
        params["BUSINESS_ID"] = BUSINESS_ID_PAY
        // The amount in yuan is turned into cents with no decimals, then "%12s" left-pads it with
        // spaces and replace turns the spaces into zeros. For example, "12.5" becomes 1250.0, then
        // "1250", then "000000001250". A value longer than 12 characters is not truncated.
        params["AMOUNT"] = String.format("%12s", NumberFormatter.formatFixed(StringUtils.parseDoubleSafe(amount) * 100, 0)).replace(' ', '0')
        params["TRANS_TRACE_NO"] = transTraceNo
        params["TRANS_ORDER_NO"] = orderNo
        params["CURRENCY"] = setting.cur
        return params
    }

    /**
     * 构建【撤销】请求参数
     *
     * @param orderNo       交易订单号（未使用）
     * @param transTraceNo  交易流水号（未使用）
     */
    fun buildCancelParams(orderNo: String, transTraceNo: String): Map<String, Any?> {
        val params = HashMap<String, Any?>()
        params["BUSINESS_ID"] = BUSINESS_ID_CANCEL
        return params
    }

    /**
     * 构建【查询】请求参数
     *
     * @param orderNo       交易订单号（未使用）
     * @param transTraceNo  交易流水号（TRANS_TRACE_NO）
     */
    fun buildQueryParams(orderNo: String, transTraceNo: String): Map<String, Any?> {
        val params = HashMap<String, Any?>()
        params["BUSINESS_ID"] = BUSINESS_ID_QUERY
        // The query finds the transaction by TRANS_TRACE_NO, the same key the payment request
        // writes, so it needs the payment's trace number.
        params["TRANS_TRACE_NO"] = transTraceNo
        return params
    }

}
