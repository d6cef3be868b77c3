/*
 * Calls the shop backend for Stripe terminal payment and for the Stripe location, and turns each
 * JSON reply into a Result2. Both methods build a payload keyed by the group in chain mode or by
 * the shop otherwise. Each sends it encrypted through HttpRequest and logs the request and the
 * reply. The reply is mapped the same way in both: a true result gives success with the data
 * value. Anything else gives a failure that carries info or the exception message.
 */
package com.ixsalia.pay.stripe

import com.ixsalia.common.CommonUrl
import com.ixsalia.common.FlavorChecker
import com.ixsalia.util.network.HttpRequest
import app.logging.AppLogger
import org.json.JSONObject
import result.ApiStatus
import result.Result2
import app.config.ShopSettings
import app.util.StringUtils

class StripeRemoteApiImpl : StripeRemoteApi {

    override fun requestTerminalPay(
        paymentIntentId: String, outTradeNo: String, totalAmount: Double
    ): Result2<String> {
        val jsonObject = JSONObject()
        jsonObject.put("payment_intent_id", paymentIntentId)
        jsonObject.put("out_trade_no", outTradeNo)
        jsonObject.put("total_amount", totalAmount)
        // Chain mode identifies the caller by the head-office group id plus is_company 1.
        // Otherwise only shop_id is sent.
        if (FlavorChecker.isChainMode()) {
            jsonObject.put("group_id", ShopSettings.selectHqShopId)
            jsonObject.put("is_company", 1)
        } else {
            jsonObject.put("shop_id", ShopSettings.shopId)
        }
        AppLogger
            .logImportant("requestStripeTerminalPay request", jsonObject.toString())
        // The request runs outside the try. Anything HttpRequest throws reaches the caller instead
        // of becoming a failed Result2.
        var resultBody = HttpRequest.postEncryptedForString(
            jsonObject.toString(), CommonUrl.stripeTerminalPay, 1
        )
        AppLogger.logImportant("requestStripeTerminalPay response", resultBody)
        return try {
            // This return exits the whole function. A blank body gives a failure with an empty
            // message and empty data.
            if (StringUtils.isBlank(resultBody)) {
                return Result2(ApiStatus(false, 0, ""), "")
            }
            val resultJson = JSONObject(resultBody)
            if (resultJson.optBoolean("result", false)) {
                // A missing data key throws here and ends in the catch, which returns a failure
                // carrying the exception text.
                Result2(ApiStatus(true, 0, ""), resultJson.getString("data"))
            } else {
                Result2(ApiStatus(false, 0, resultJson.optString("info")), "")
            }
        } catch (e: Exception) {
            Result2(ApiStatus(false, 0, e.message ?: ""), "")
        }
    }

    override fun requestLocation(): Result2<String> {
        val jsonObject = JSONObject()
        // Uses the same chain-or-shop identification as the payment request, with no other fields.
        if (FlavorChecker.isChainMode()) {
            jsonObject.put("group_id", ShopSettings.selectHqShopId)
            jsonObject.put("is_company", 1)
        } else {
            jsonObject.put("shop_id", ShopSettings.shopId)
        }
        AppLogger.logImportant("requestStripeLocation request", jsonObject.toString())
        val resultBody = HttpRequest.postEncryptedForString(
            jsonObject.toString(), CommonUrl.stripepayLocation, 1
        )
        AppLogger.logImportant("requestStripeLocation response", resultBody)
        return try {
            if (StringUtils.isBlank(resultBody)) {
                return Result2(ApiStatus(false, 0, ""), "")
            }
            val resultJson = JSONObject(resultBody)
            if (resultJson.optBoolean("result", false)) {
                // data is read as a string and parsed again as an object. A reply like
                // {"result":true,"data":"{\"id\":\"loc\"}"} yields loc. A data value without id
                // fails through the catch.
                val dataString = resultJson.getString("data")
                val dataJson = JSONObject(dataString)
                Result2(ApiStatus(true, 0, ""), dataJson.getString("id"))
            } else {
                Result2(ApiStatus(false, 0, resultJson.optString("info")), "")
            }
        } catch (e: Exception) {
            Result2(ApiStatus(false, 0, e.message ?: ""), "")
        }
    }
}
