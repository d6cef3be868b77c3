/*
 * Builds payment request JSON from order fields plus shop and user data held in ShopSettings, and
 * sends it encrypted. buildDefaultRequest and buildRequestNoAuth both pass an empty auth code into
 * buildRequest. buildRequest uses payTypeToCode to pick which pay_info to embed. postEncrypted
 * writes a fresh request_id, encrypts the serialized JSON, sends it with the industry value and
 * logs the round trip.
 */
package app.pay

import app.config.ShopSettings
import app.logging.AppLogger
import app.security.CipherHelper
import app.util.StringUtils
import com.ixsalia.common.base.BaseUtils
import com.ixsalia.common.base.RootApplication
import com.ixsalia.order.R
import com.ixsalia.util.network.HttpRequest
import org.json.JSONObject

/**
 * 支付请求工厂：统一构建支付相关请求的 JSON，输出订单号、金额、支付方式码、shop_id、request_id 等
 */
object PayRequestFactory {
    val instance get() = this

    /**
     * 构建默认支付请求 JSON（无 auth_code，不含 subject 与 request_id）
     */
    fun buildDefaultRequest(orderNo: String, totalAmount: String, useType: Int, payType: Int): JSONObject =
        buildRequestNoAuth(orderNo, totalAmount, useType, payType, isAddSubject = false, isAddRequestId = false)

    /**
     * 构建支付请求 JSON。
     */
    fun buildRequest(orderNo: String, totalAmount: String, useType: Int, payType: Int, sAuthCode: String, isAddSubject: Boolean, isAddRequestId: Boolean): JSONObject {
        // A subject is resolved only when requested; a blank value falls back to a string
        // resource, and the !! throws if no resources are available.
        var subject: String? = null
        if (isAddSubject) {
            subject = BaseUtils.getSubject()
            if (StringUtils.isBlank(subject)) {
                subject = RootApplication.getResources()!!.getString(R.string.nus_noti_title)
            }
        }
        val jObject = JSONObject()
        jObject.put("out_trade_no", orderNo)
        if (isAddSubject) {
            jObject.put("subject", subject)
        }
        // The no-auth variants pass "", so their JSON has no auth_code key at all.
        if (!StringUtils.isBlank(sAuthCode)) {
            jObject.put("auth_code", sAuthCode)
        }
        jObject.put("total_amount", totalAmount)
        if (isAddRequestId) {
            // Format is shopId_userId_millis, e.g. shop 12 and user 7 give "12_7_<millis>".
            jObject.put("request_id", buildRequestId())
        }
        val settings = ShopSettings
        val payTypeCode = payTypeToCode(payType)
        // The mapped code selects the pay_info entry; the second argument is always 0L here.
        jObject.put("pay_info", settings.getPayInfo(payTypeCode, 0L))
        jObject.put("shop_id", settings.shopId.toString())
        jObject.put("is_kiosk_order", 1) // 自助系统标识
        return jObject
    }

    /**
     * 构建无 authCode 的支付请求 JSON。
     */
    fun buildRequestNoAuth(orderNo: String, totalAmount: String, useType: Int, payType: Int, isAddSubject: Boolean, isAddRequestId: Boolean): JSONObject =
        buildRequest(orderNo, totalAmount, useType, payType, "", isAddSubject, isAddRequestId)

    /**
     * 生成请求 ID：shopId_userId_timestamp。
     */
    fun buildRequestId(): String {
        val settings = ShopSettings
        return "${settings.shopId}_${settings.userId}_${System.currentTimeMillis()}"
    }

    /**
     * 支付类型映射为支付方式码。
     */
    fun payTypeToCode(payTypeSpecificId: Int): Int = when (payTypeSpecificId) {
        // Several pay types share a code, e.g. 25 and 32 both give 10040, and any unlisted type
        // such as 99 falls to 10009, the same code as 5, 8 and 9.
        0, 1, 30 -> 10007
        5, 9     -> 10009
        8        -> 10009
        23       -> 10028
        25       -> 10040
        34       -> 10043
        20, 21   -> 10034
        10, 11   -> 10023
        12       -> 10025
        32       -> 10040
        else     -> 10009
    }

    /**
     * 为请求 JSON 写入 request_id，加密后发送到 [url]，并记录请求耗时与结果。
     * @param url 目标 URL
     * @param json 请求 JSON
     * @return String 服务器响应字符串
     */
    fun postEncrypted(url: String, json: JSONObject): String {
        val requestTime = System.currentTimeMillis()
        val settings = ShopSettings
        // This replaces any request_id already in the caller's json object with a new one in the
        // same format as buildRequestId.
        json.put("request_id", "${settings.shopId}_${settings.userId}_${System.currentTimeMillis()}")
        val property = HashMap<String, String>()
        // Serialization happens after request_id is added, so the encrypted payload contains it.
        val jsonString = json.toString()
        property.put("ixsalia_encrypt", CipherHelper.encrypt(jsonString))
        property.put("industry", BaseUtils.getIndustry().toString())
        val result = HttpRequest.getWithParams(property, url)
        // The log receives the start and end times along with the unencrypted json.
        AppLogger.logOnlinePayRequest(requestTime, System.currentTimeMillis(), json, url, result)
        return result
    }

}
