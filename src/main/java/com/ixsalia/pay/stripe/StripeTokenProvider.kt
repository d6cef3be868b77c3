/*
 * Supplies connection tokens to the Stripe Terminal SDK by asking the shop backend for one.
 * fetchConnectionToken builds the same chain-or-shop payload as the other backend calls and posts
 * it encrypted. It then hands the data value to the SDK callback. The token itself is never
 * written to the log; only whether one was received.
 */
package com.ixsalia.pay.stripe

import com.ixsalia.common.CommonUrl
import com.ixsalia.common.FlavorChecker
import com.ixsalia.util.network.HttpRequest
import com.stripe.stripeterminal.external.callable.ConnectionTokenCallback
import com.stripe.stripeterminal.external.callable.ConnectionTokenProvider
import com.stripe.stripeterminal.external.models.ConnectionTokenException
import app.logging.AppLogger
import org.json.JSONObject
import app.config.ShopSettings
import app.util.StringUtils

class StripeTokenProvider : ConnectionTokenProvider {

    /**
     * The SDK calls this when it needs a token. The HTTP call returns its body directly, so the
     * calling thread waits for the reply.
     */
    override fun fetchConnectionToken(callback: ConnectionTokenCallback) {
        try {
            val jsonObject = JSONObject()
            if (FlavorChecker.isChainMode()) {
                jsonObject.put("group_id", ShopSettings.selectHqShopId)
                jsonObject.put("is_company", 1)
            } else {
                jsonObject.put("shop_id", ShopSettings.shopId)
            }
            AppLogger.logImportant("requestStripeToken request", jsonObject.toString())
            val resultBody = HttpRequest.postEncryptedForString(
                jsonObject.toString(), CommonUrl.stripepayToken, 1
            )
            // The response carries the connection token, so only its presence is logged
            AppLogger.logImportant(
                "requestStripeToken response",
                if (StringUtils.isBlank(resultBody)) "empty" else "received"
            )
            // A blank body or a false result leaves the token empty, and that empty string is
            // still passed to onSuccess. Only exceptions, such as an unparseable body or a missing
            // data key, reach onFailure.
            var token = ""
            if (!StringUtils.isBlank(resultBody)) {
                val resultJson = JSONObject(resultBody)
                if (resultJson.optBoolean("result", false)) {
                    token = resultJson.getString("data")
                }
            }
            AppLogger.logImportant(
                "TokenProvider",
                "fetchConnectionToken " + if (token.isEmpty()) "empty" else "received"
            )
            callback.onSuccess(token)
        } catch (e: Exception) {
            AppLogger.logImportant("TokenProvider", "Failed to fetch connection token")
            // The exception is printed and sent to AppLogger before the SDK is told. It is wrapped
            // in a ConnectionTokenException that keeps the original cause.
            e.printStackTrace()
            AppLogger.logException(e)
            callback.onFailure(ConnectionTokenException("Failed to fetch connection token", e))
        }
    }
}
