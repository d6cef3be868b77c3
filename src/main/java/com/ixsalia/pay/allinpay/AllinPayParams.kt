/*
 * Builds the form fields posted to the AllinPay terminal. Each map carries a BUSINESS_ID that
 * selects sale, revoke or query. AllinPayUtil sends the maps through HttpPoster. Sale fields also
 * carry the amount, the trace and order numbers, and the currency from the settings.
 */
package com.ixsalia.pay.allinpay

import app.util.NumberFormatter
import app.util.StringUtils

object AllinPayParams {

    //交易请求
    fun buildSaleParams(orderNo: String, amount: String, transTraceNo: String, setting: AllinPaySettingEntity): Map<String, Any> {
        val map = HashMap<String, Any>()
        // AMOUNT is in cents, padded to 12 digits: "12.34" becomes 1234, formatted as "1234" and
        // padded to "000000001234"; %12s never cuts a longer value.
        map["BUSINESS_ID"] = "100100001"
        // 金额转为分，左侧补零到12位
        map["AMOUNT"] =
            String.format("%12s", NumberFormatter.formatFixed(StringUtils.parseDoubleSafe(amount) * 100, 0)).replace(' ', '0')
        map["TRANS_TRACE_NO"] = transTraceNo
        map["TRANS_ORDER_NO"] = orderNo
        map["CURRENCY"] = setting.cur
        return map
    }

    //交易撤销
    fun buildRevokeParams(orderNo: String, transTraceNo: String): Map<String, Any> {
        val map = HashMap<String, Any>()
        map["BUSINESS_ID"] = "900200003"
        return map
    }

    //交易查询
    fun buildQueryParams(orderNo: String, transTraceNo: String): Map<String, Any> {
        val map = HashMap<String, Any>()
        map["BUSINESS_ID"] = "600000002"
        // The query picks out the transaction by its trace number alone.
        map["TRANS_TRACE_NO"] = transTraceNo
        return map
    }

}
