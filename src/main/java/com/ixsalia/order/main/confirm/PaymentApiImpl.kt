/*
 * Implements PaymentApi with synchronous HTTP calls, so callers must run it off the main thread.
 * The payment methods build a request JSON through PayRequestFactory, usually with the amount
 * formatted by formatDecimalString with 2, and post it with postEncrypted, returning the response
 * unchanged. updateOrderPayState and submitOrder post encrypted JSON and turn the response, or any
 * parsing exception, into a Result2 status. downloadDatabase reaches its downloader only through
 * reflection.
 */
package com.ixsalia.order.main.confirm

import com.ixsalia.common.CommonUrl
import com.ixsalia.common.CommonUtils
import com.ixsalia.common.base.BaseUtils
import com.ixsalia.common.util.JsonUtil
import com.ixsalia.db.util.OrderParam
import com.ixsalia.order.entity.OrderInfoEntity
import com.ixsalia.util.network.HttpRequest

import app.config.ShopSettings
import app.logging.AppLogger
import app.pay.PayRequestFactory
import app.security.CipherHelper
import app.util.StringUtils

import result.ApiStatus
import result.Result2

import org.json.JSONObject

/**
 * [PaymentApi] 的默认实现。
 */
class PaymentApiImpl : PaymentApi {

    /**
     * The class named by OrderParam.DOWNLOAD_CLASS_NAME needs a public no-argument constructor and
     * a downloadDbFile(String, String) method that returns Result2<String>.
     */
    override fun downloadDatabase(): Result2<String> {
        return try {
            val className = Class.forName(OrderParam.DOWNLOAD_CLASS_NAME)
            val instance = className.newInstance()
            val method = className.getMethod(
                "downloadDbFile", String::class.java, String::class.java
            )
            @Suppress("UNCHECKED_CAST")
            val raw = method.invoke(
                instance,
                ShopSettings.instance.userPhone,
                ShopSettings.instance.userPassword,
            ) as Result2<String>
            // Only the status is kept, and the data is replaced with an empty string.
            Result2(raw.status, "")
        } catch (e: Exception) {
            // Any exception, such as a missing class, a missing method, a failed call or a failed
            // cast, becomes a failed status with code 0 and the exception message.
            Result2(ApiStatus(false, 0, e.message ?: ""), "")
        }
    }

    override fun buildPayUrl(orderNo: String, totalAmount: String, url: String, payType: Int): String {
        val requestJSON = PayRequestFactory.instance.buildDefaultRequest(
            orderNo = orderNo,
            totalAmount = CommonUtils.instance.formatDecimalString(totalAmount, 2),
            useType = 2,
            payType = payType,
        )
        // The timing starts after the request is built, so the logged duration covers the header
        // work and the post.
        val begin = System.currentTimeMillis()
        val headers = HashMap<String, String>()
        headers["ixsalia_encrypt"] = CipherHelper.encrypt(requestJSON.toString())
        headers["industry"] = BaseUtils.getIndustry().toString()
        val result = PayRequestFactory.instance.postEncrypted(url, requestJSON)
        AppLogger.logOnlinePayRequest(
            startTime = begin,
            endTime = System.currentTimeMillis(),
            hmParas = requestJSON,
            url = url,
            sResult = result,
        )
        return result
    }

    override fun updateOrderPayState(
        orderId: Long,
        payType: String,
        orderType: String,
        iPay88PayInfo: String?,
    ): Result2<String> {
        val rightJson = JSONObject()
        rightJson.put("shop_id", ShopSettings.instance.shopId)
        rightJson.put("order_id", orderId)
        rightJson.put("pay_type", payType)
        rightJson.put("order_type", orderType)
        // Null and blank values both store an empty string, so the transactionInfo key is always
        // present in the request.
        if (!StringUtils.isBlank(iPay88PayInfo)) {
            rightJson.put(payInfoKey, iPay88PayInfo)
        } else {
            rightJson.put(payInfoKey, "")
        }
        AppLogger.logImportant("updateOrderPayState request", rightJson.toString())
        val responseStr = HttpRequest.postEncryptedForString(
            rightJson.toString(),
            CommonUrl.confirmPayOrderUrl,
            1,
        )
        AppLogger.logImportant("updateOrderPayState response", responseStr)
        return try {
            if (!StringUtils.isBlank(responseStr)) {
                val root = JSONObject(responseStr)
                // A missing or false "status" counts as failure. On success the message holds the
                // "orders" string, and on failure the "info" text goes into the data, not the
                // message.
                if (root.optBoolean("status", false)) {
                    Result2(
                        ApiStatus(true, 0, root.getString("orders")),
                        ""
                    )
                } else {
                    Result2(ApiStatus(false, 0, ""), root.optString("info"))
                }
            } else {
                Result2(ApiStatus(false, 0, ""), "")
            }
        } catch (e: Exception) {
            Result2(ApiStatus(false, 0, e.message ?: ""), "")
        }
    }

    override fun buildSignedPayUrl(orderNo: String, totalAmount: String, url: String, payType: Int): String {
        // Unlike buildPayUrl, this request comes from buildRequestNoAuth with a subject and no
        // request id, and nothing is logged.
        val jsonObject = PayRequestFactory.instance.buildRequestNoAuth(
            orderNo = orderNo,
            totalAmount = CommonUtils.instance.formatDecimalString(totalAmount, 2),
            useType = 2,
            payType = payType,
            isAddSubject = true,
            isAddRequestId = false,
        )
        val headers = HashMap<String, String>()
        headers["ixsalia_encrypt"] = CipherHelper.encrypt(jsonObject.toString())
        headers["industry"] = BaseUtils.getIndustry().toString()
        return PayRequestFactory.instance.postEncrypted(url, jsonObject)
    }

    /**
     * The amount reaches buildRequest unformatted, and the barcode is passed along with the other
     * positional arguments.
     */
    override fun buildBarcodePayUrl(barcode: String, totalAmount: String, orderNo: String, url: String, payType: Int): String {
        return PayRequestFactory.instance.postEncrypted(
            url,
            PayRequestFactory.instance.buildRequest(
                orderNo,
                totalAmount,
                2,
                payType,
                barcode,
                true,
                false,
            ),
        )
    }

    /**
     * Every path returns the same orderInfo as data, so callers must check the status to tell
     * success from failure.
     */
    override fun submitOrder(orderInfo: OrderInfoEntity): Result2<OrderInfoEntity> {
        val requestJSONStr = JsonUtil.toJson(orderInfo)
        AppLogger.logImportant("submitOrder request", requestJSONStr)
        val responseStr = HttpRequest.postEncryptedForString(
            requestJSONStr,
            CommonUrl.createOrderUrl,
            1,
        )
        AppLogger.logImportant("submitOrder response", responseStr)
        return try {
            if (!StringUtils.isBlank(responseStr)) {
                val jsonObject = JSONObject(responseStr)
                if (jsonObject.optBoolean("status", false)) {
                    Result2(
                        ApiStatus(true, 0, jsonObject.getJSONObject("orders").toString()),
                        orderInfo
                    )
                } else {
                    Result2(
                        ApiStatus(false, jsonObject.getInt("code"), jsonObject.optString("info")),
                        orderInfo
                    )
                }
            } else {
                Result2(ApiStatus(false, 0, ""), orderInfo)
            }
        } catch (e: Exception) {
            Result2(ApiStatus(false, 0, e.message ?: ""), orderInfo)
        }
    }

    /**
     * Sends the same default request as buildPayUrl, with the given amount and without logging.
     */
    override fun buildAmountPayUrl(orderNo: String, amount: String, url: String, payType: Int): String {
        System.currentTimeMillis()
        return PayRequestFactory.instance.postEncrypted(
            url,
            PayRequestFactory.instance.buildDefaultRequest(
                orderNo = orderNo,
                totalAmount = CommonUtils.instance.formatDecimalString(amount, 2),
                useType = 2,
                payType = payType,
            ),
        )
    }

    /**
     * The body is the same as buildSignedPayUrl: a request without auth, with a subject and no
     * request id.
     */
    override fun buildSignedQrUrl(orderNo: String, totalAmount: String, url: String, payType: Int): String {
        val jsonObject = PayRequestFactory.instance.buildRequestNoAuth(
            orderNo = orderNo,
            totalAmount = CommonUtils.instance.formatDecimalString(totalAmount, 2),
            useType = 2,
            payType = payType,
            isAddSubject = true,
            isAddRequestId = false,
        )
        val headers = HashMap<String, String>()
        headers["ixsalia_encrypt"] = CipherHelper.encrypt(jsonObject.toString())
        headers["industry"] = BaseUtils.getIndustry().toString()
        return PayRequestFactory.instance.postEncrypted(url, jsonObject)
    }

    /**
     * The body is the same as buildPayUrl: a default request that is timed and logged.
     */
    override fun buildTimedPayUrl(orderNo: String, totalAmount: String, url: String, payType: Int): String {
        val jsonObject = PayRequestFactory.instance.buildDefaultRequest(
            orderNo = orderNo,
            totalAmount = CommonUtils.instance.formatDecimalString(totalAmount, 2),
            useType = 2,
            payType = payType,
        )
        val begin = System.currentTimeMillis()
        val headers = HashMap<String, String>()
        headers["ixsalia_encrypt"] = CipherHelper.encrypt(jsonObject.toString())
        headers["industry"] = BaseUtils.getIndustry().toString()
        val result = PayRequestFactory.instance.postEncrypted(url, jsonObject)
        AppLogger.logOnlinePayRequest(
            startTime = begin,
            endTime = System.currentTimeMillis(),
            hmParas = jsonObject,
            url = url,
            sResult = result,
        )
        return result
    }

    /**
     * Used as the key in both branches of updateOrderPayState.
     */
    private val payInfoKey = "transactionInfo"
}
