/*
 * Pulls the shop's payment-channel setup from the server and copies it into the global
 * ShopSettings and PosConfig singletons. loadPayInfo sends an encrypted query with shop id, flavor
 * and language, then hands the raw reply to savePayInfo. savePayInfo decrypts it and, for
 * fast-food flavors only, walks the channel list: it records merchant numbers, stores each entry's
 * JSON under a derived account type, and then clears accounts the reply left out.
 * fetchOnlinePayConfig separately reads per-method on/off switches into ShopSettings. Every call
 * overwrites whatever global state an earlier call stored.
 */
package com.ixsalia.login.function

import com.ixsalia.common.CommonUrl
import com.ixsalia.common.CommonUtils
import com.ixsalia.common.FlavorChecker
import com.ixsalia.common.base.BaseUtils
import com.ixsalia.common.base.RootApplication
import com.ixsalia.common.util.JsonUtil
import com.ixsalia.util.network.HttpRequest
import config.PosConfig
import app.logging.AppLogger
import org.json.JSONArray
import org.json.JSONObject
import result.ApiStatus
import result.Result2
import app.security.CipherHelper
import app.config.ShopSettings
import app.util.StringUtils

/**
 * Holds no state of its own beyond the pay-type and channel-code constants; every result is
 * written to ShopSettings and PosConfig.
 */
class PayInfoManager {

    /**
     * Runs the request and then the save; the returned status is success with an empty body on
     * both paths, so what was actually loaded is visible only in ShopSettings and PosConfig.
     */
    fun loadPayInfo(): Result2<String> {
        return try {
            savePayInfo(requestPayInfo())
            Result2(ApiStatus(true, 0, ""), "")
        } catch (e: Exception) {
            Result2(ApiStatus(true, 0, ""), "")
        }
    }

    /**
     * Posts the shop id, encrypted, to the kiosk order-config endpoint and expects a JSON map with
     * result, data.config, msg_no and message.
     */
    fun fetchOnlinePayConfig(): Result2<String> {
        val requestJson = JSONObject()
        requestJson.put("shop_id", ShopSettings.shopId)
        val responseBody = HttpRequest.postEncryptedForString(requestJson.toString(), CommonUrl.kioskConfigOrderUrl, 1)
        return try {
            // A blank body gives failure with code 0 and no message.
            if (StringUtils.isBlank(responseBody)) {
                Result2(ApiStatus(false, 0, ""), "")
            } else {
                val knownMap = JsonUtil.toMap(responseBody)
                if (knownMap.containsKey("result")) {
                    if (StringUtils.parseBooleanSafe(knownMap["result"].toString())) {
                        val config = JSONObject(knownMap["data"].toString()).getJSONObject("config")
                        // Every switch defaults to true when its key is missing, so a config
                        // without isOpenPaynow leaves that method enabled.
                        val isOpenOnlinePay = config.optBoolean("isOpenOnlinePay", true)
                        val isOpenPayCounter = config.optBoolean("isOpenPayCounter", true)
                        val isOpenStripePay = config.optBoolean("isOpenStripePay", true)
                        val isOpenNetsPay = config.optBoolean("isOpenNetsPay", true)
                        val isOpenAlipay = config.optBoolean("isOpenAlipay", true)
                        val isOpenWechat = config.optBoolean("isOpenWechat", true)
                        val isOpenUnionPay = config.optBoolean("isOpenUnionPay", true)
                        val isOpenPaynow = config.optBoolean("isOpenPaynow", true)
                        val isOpenJeripay = config.optBoolean("isOpenJeripay", true)
                        // The setting names differ from the keys: isOpenStripePay lands in
                        // isOpenOnlineStrip and isOpenNetsPay in isOpenOnlineNets.
                        ShopSettings.isOpenOnlinePay = isOpenOnlinePay
                        ShopSettings.isOpenPayCounter = isOpenPayCounter
                        ShopSettings.isOpenOnlineStrip = isOpenStripePay
                        ShopSettings.isOpenOnlineNets = isOpenNetsPay
                        ShopSettings.isOpenOnlineAlipay = isOpenAlipay
                        ShopSettings.isOpenOnlineWechat = isOpenWechat
                        ShopSettings.isOpenOnlineUnionPay = isOpenUnionPay
                        ShopSettings.isOpenOnlinePaynow = isOpenPaynow
                        ShopSettings.isOpenOnlineJeripay = isOpenJeripay
                        // On success the body is the raw data string, config included, for the
                        // caller to read further.
                        Result2(ApiStatus(true, 0, ""), knownMap["data"].toString())
                    } else {
                        // A false result carries the server's msg_no, passed through parseIntSafe,
                        // and its message; for example msg_no "12" with message "x" gives
                        // ApiStatus(false, 12, "x").
                        Result2(ApiStatus(false, StringUtils.parseIntSafe(knownMap["msg_no"].toString()), knownMap["message"].toString()), "")
                    }
                } else {
                    // A map without a result key is treated as failure.
                    Result2(ApiStatus(false, 0, ""), "")
                }
            }
        } catch (error: Exception) {
            // Parse errors, such as a data value with no config object, become failure carrying
            // the exception message.
            Result2(ApiStatus(false, 0, error.message ?: ""), "")
        }
    }

    /**
     * Sends the shop id as a string, the flavor, a language tag chosen from the app locale and,
     * for fast-food flavors, an empty channel_list. The JSON is encrypted with CipherHelper and
     * sent as the ixsalia_encrypt parameter alongside industry, and the reply is returned still
     * encrypted.
     */
    private fun requestPayInfo(): String {
        val sourceShopId = ShopSettings.shopId.toString()
        val url = CommonUrl.channelPayInfoUrl
        val jsonObject = JSONObject()
        jsonObject.put("shop_id", sourceShopId)
        if (FlavorChecker.isFastFood()) {
            jsonObject.put("channel_list", JSONArray())
        }
        jsonObject.put("flavor", BaseUtils.flavor())
        // RootApplication.instance must be set before this runs; otherwise the !! throws, and
        // loadPayInfo swallows the exception.
        jsonObject.put("language", if (CommonUtils.isSimplifiedChinese(RootApplication.instance!!)) "zh-CN" else "en")
        val map = HashMap<String, String>()
        val encrypt = CipherHelper.encrypt(jsonObject.toString())
        map["ixsalia_encrypt"] = encrypt
        map["industry"] = BaseUtils.industry().toString()
        return HttpRequest.getWithParams(map, url)
    }

    /**
     * Stops silently on a blank body, a false result or blank data. getBoolean and getString throw
     * when those keys are missing, and loadPayInfo absorbs the exception. Non-fast-food flavors
     * decrypt and check the reply but store nothing.
     */
    private fun savePayInfo(payInfo: String) {
        AppLogger.logInfo("writePayInfo", payInfo)
        if (StringUtils.isBlank(payInfo)) {
            return
        }
        val info = CipherHelper.decrypt(payInfo)
        val jo = JSONObject(info)
        if (!jo.getBoolean("result")) {
            return
        }
        val listStr = jo.getString("data")
        if (StringUtils.isBlank(listStr)) {
            return
        }
        val dataJson = JSONObject(listStr)
        if (FlavorChecker.isFastFood()) {
            val jsonArray = JSONArray(dataJson.getString("list"))
            val size = jsonArray.length()
            // These flags and merchant numbers are gathered across the loop and decide afterwards
            // which accounts to reset and how the two aggregate channel flags are set.
            var hasJeriPayAccount = false
            var allinpayAccouuntMerchantNo = ""
            var jeriPayAccouuntMerchantNo = ""
            var hasWechatAccount = false
            var hasAlipayAccount = false
            var hasJeripayChannel = false
            var hasUnionPayChannel = false
            for (i in 0 until size) {
                val itemJson = jsonArray.getJSONObject(i)
                val channel: String = itemJson.optString("channel")
                val merchantNo: String = itemJson.optString("merchantNo")
                // account type under which the channel's JSON is stored; defaults to the channel code
                var accountType = StringUtils.parseIntSafe(channel)
                // Example: channel "9" with merchantNo M1 sets iPay88Account to M1 and stores the
                // item under 10025. Channel 14 keeps accountType 14.
                if (StringUtils.parseIntSafe(channel) == 9) {
                    ShopSettings.iPay88Account = merchantNo
                    accountType = 10025
                } else if (StringUtils.parseIntSafe(channel) == 13) {
                    ShopSettings.setHiPayAccountBinding(merchantNo)
                    accountType = 10034
                } else if (StringUtils.parseIntSafe(channel) == 14) {
                    ShopSettings.stripePayAccountBinding = merchantNo
                } else if (StringUtils.parseIntSafe(channel) == 18) {
                    ShopSettings.netsPayAccountBinding = merchantNo
                    accountType = 10028
                } else if (StringUtils.parseIntSafe(channel) == 21) {
                    // Under the Ripos fast-food and chain flavors, channel-21 items skip every
                    // binding but are still stored under 21 by the setPayInfo call below.
                    if (!FlavorChecker.isRiposFastFood() && !FlavorChecker.isRiposChain()) {
                        // An item without a merchant number skips everything, setPayInfo included,
                        // so it counts as absent for the resets after the loop.
                        if (StringUtils.isBlank(merchantNo)) {
                            continue
                        }
                        // getInt throws if payType is missing, which ends the save mid-loop with
                        // the earlier items already written.
                        val payType = itemJson.getInt("payType")
                        // unmatched pay types are stored under the raw payType
                        accountType = payType
                        // Example: payType 1 with merchantNo M2 updates alipayAccount through
                        // applyPayTypeThreeInfo, records M2 in allinpayAccouuntMerchantNo, and
                        // stores the item under 10007. payType 4 matches no branch and is stored
                        // under 4.
                        if (payType == payTypeOne) {
                            applyPayTypeThreeInfo(itemJson.toString())
                            allinpayAccouuntMerchantNo = merchantNo
                            hasAlipayAccount = true
                            accountType = 10007
                        } else if (payType == payTypeTwo) {
                            applyPayTypeFourInfo(itemJson.toString())
                            allinpayAccouuntMerchantNo = merchantNo
                            hasWechatAccount = true
                            accountType = 10009
                        } else if (payType == payTypeThree) {
                            accountType = 10023
                            allinpayAccouuntMerchantNo = merchantNo
                            hasUnionPayChannel = true
                            ShopSettings.unionPayAccountBinding = merchantNo
                        } else if (payType == payTypeFive) {
                            accountType = 10040
                            allinpayAccouuntMerchantNo = merchantNo
                            hasJeriPayAccount = true
                            ShopSettings.payNowAccountBinding = merchantNo
                        }
                    }
                } else if (StringUtils.parseIntSafe(channel) == 23) {
                    // Channel 23 follows channel 21 with its own merchant tracker and no flavor
                    // check. It has no payType 3 branch but does handle payTypeZero, storing that
                    // under 10043.
                    if (StringUtils.isBlank(merchantNo)) {
                        continue
                    }
                    val payType = itemJson.getInt("payType")
                    // unmatched pay types are stored under the raw payType
                    accountType = payType
                    if (payType == payTypeOne) {
                        applyPayTypeThreeInfo(itemJson.toString())
                        jeriPayAccouuntMerchantNo = merchantNo
                        hasAlipayAccount = true
                        accountType = 10007
                    } else if (payType == payTypeTwo) {
                        applyPayTypeFourInfo(itemJson.toString())
                        jeriPayAccouuntMerchantNo = merchantNo
                        hasWechatAccount = true
                        accountType = 10009
                    } else if (payType == payTypeFive) {
                        accountType = 10040
                        jeriPayAccouuntMerchantNo = merchantNo
                        hasJeriPayAccount = true
                        ShopSettings.payNowAccountBinding = merchantNo
                    } else if (payType == payTypeZero) {
                        accountType = 10043
                        jeriPayAccouuntMerchantNo = merchantNo
                        hasJeripayChannel = true
                        ShopSettings.jeripayAccountBinding = merchantNo
                    }
                }
                // Makes one setPayInfo call per item that was not skipped by continue, keyed by
                // the accountType chosen above.
                ShopSettings.setPayInfo(accountType, 0, itemJson.toString())
            }
            // reset the accounts that the server did not return
            if (!hasAlipayAccount) {
                ShopSettings.alipayAccount = ""
                // Status 2 and an empty channel match what applyPayTypeThreeInfo writes when a
                // merchant number is empty.
                PosConfig.getInstance().alipayStatus = 2
                PosConfig.getInstance().alipayChannel = ""
            }
            if (!hasWechatAccount) {
                ShopSettings.wechatAccount = ""
                // Status 7 matches what applyPayTypeFourInfo writes when a merchant number is
                // empty.
                PosConfig.getInstance().wechatStatus = 7
                PosConfig.getInstance().wechatChannel = ""
            }
            if (!hasJeriPayAccount) {
                ShopSettings.payNowAccountBinding = ""
            }
            if (!hasJeripayChannel) {
                ShopSettings.jeripayAccountBinding = ""
            }
            if (!hasUnionPayChannel) {
                ShopSettings.unionPayAccountBinding = ""
            }
            // True only when a channel-21 item supplied a merchant number and at least one of the
            // four flags is set. The flags are shared with channel 23, so they may come from
            // either channel.
            ShopSettings.hasAllinPayChannel = !StringUtils.isBlank(allinpayAccouuntMerchantNo) && (hasAlipayAccount || hasWechatAccount || hasJeriPayAccount || hasUnionPayChannel)
            // Same rule for channel 23, using hasJeripayChannel in place of hasUnionPayChannel.
            ShopSettings.hasJeripayChannel = !StringUtils.isBlank(jeriPayAccouuntMerchantNo) && (hasAlipayAccount || hasWechatAccount || hasJeriPayAccount || hasJeripayChannel)
        }
    }

    /**
     * Copies an item's merchant number into alipayAccount when it is non-empty and not the literal
     * "null". Otherwise it clears the account and sets alipayStatus to 2.
     */
    private fun applyPayTypeThreeInfo(payType3Info: String) {
        val `object` = JSONObject(payType3Info)
        val merchantNo = `object`.optString("merchantNo")
        if (merchantNo != null && merchantNo.isNotEmpty() && !"null".equals(merchantNo, ignoreCase = true)) {
            // && binds tighter than ||, so status becomes 1 either when no account was stored
            // before, or when status was 2 and alipayMode is 0. Example: a stored account with
            // status 2 and mode 1 keeps its status.
            if (StringUtils.isBlank(ShopSettings.alipayAccount) || PosConfig.getInstance().alipayStatus == 2 && PosConfig
                    .getInstance().alipayMode == 0
            ) {
                PosConfig.getInstance().alipayStatus = 1
            }
            ShopSettings.alipayAccount = merchantNo
        } else {
            ShopSettings.alipayAccount = ""
            PosConfig.getInstance().alipayStatus = 2
        }
        // Falls back to "5" only when the key is absent; a present but blank channel leaves
        // alipayChannel empty.
        val channel = `object`.optString("channel", "5")
        PosConfig.getInstance().alipayChannel = if (!StringUtils.isBlank(channel)) channel else ""
    }

    /**
     * Does the same as applyPayTypeThreeInfo for wechatAccount, using status 5 when setting an
     * account and 7 when clearing it.
     */
    private fun applyPayTypeFourInfo(payType4Info: String) {
        val `object` = JSONObject(payType4Info)
        val merchantNo = `object`.optString("merchantNo")
        if (merchantNo != null && merchantNo.isNotEmpty() && !"null".equals(merchantNo, ignoreCase = true)) {
            if (StringUtils.isBlank(ShopSettings.wechatAccount) || PosConfig.getInstance().wechatStatus == 7 && PosConfig
                    .getInstance().wechatMode == 0
            ) {
                PosConfig.getInstance().wechatStatus = 5
            }
            ShopSettings.wechatAccount = merchantNo
        } else {
            ShopSettings.wechatAccount = ""
            PosConfig.getInstance().wechatStatus = 7
        }
        val channel = `object`.optString("channel", "5")
        PosConfig.getInstance().wechatChannel = if (!StringUtils.isBlank(channel)) channel else ""
    }

    /**
     * Pay-type codes compared with each item's payType in the channel-21 and channel-23 branches.
     */
    private var payTypeZero = 0
    private val payTypeOne = 1
    private val payTypeTwo = 2
    private val payTypeThree = 3
    private val payTypeFour = 4
    private val payTypeFive = 5

    private val channelCodeNine = 9
    private val channelCodeThirteen = 13
    private val channelCodeFourteen = 14
    private val channelCodeEighteen = 18
    private val channelCodeNineteen = 19
    private val channelCodeTwentyOne = 21
    private val channelCodeTwentyTwo = 22
    private val channelCodeTwentyThree = 23

}
