/*
 * Logs a POS user in through two requests. login builds a payload from the build, channel and
 * industry parameters plus the phone and the MD5 of the password. It encrypts and posts this
 * payload, decrypts the reply and, on success, writes the shop id, user id, phone and passwords
 * into ShopSettings. It then calls checkPermissionsAndDownload, which reads the
 * ShopSettings.shopId just stored to ask whether the shop may log in, records the e-invoice
 * permission and hands off to the inherited downloadDbFile. Every outcome is returned as a
 * Result2, and failures carry a localized or server message in ApiStatus instead of throwing.
 */
package com.ixsalia.login

import android.text.TextUtils
import com.ixsalia.common.CommonUrl
import com.ixsalia.common.CommonUtils
import com.ixsalia.common.base.BaseUtils
import com.ixsalia.common.base.RootApplication
import com.ixsalia.login.download.DownloadIxsaliaDb
import com.ixsalia.util.network.HttpRequest
import com.ixsalia.util.network.util.EncryptedResultParser
import app.config.ShopSettings
import app.logging.AppLogger
import org.json.JSONException
import org.json.JSONObject
import result.ApiStatus
import result.Result2
import app.security.Md5Utils
import app.util.StringUtils
import java.security.NoSuchAlgorithmException

open class PosLoginService : DownloadIxsaliaDb() {

    // 登录请求成功
    private val successCode = "1"
    /**
     * Compared against the server's MsgNo or the fallback result. "-2" is also the fallback when
     * the raw reply mentions "Cannot open URL".
     */
    private val loginErrorCode1 = "-1"
    private val loginErrorCode2 = "-2"

    // Asks whether this shop may log in and, if so, downloads the database file
    private fun checkPermissionsAndDownload(user: String, password: String): Result2<String> {
        // Only shop_id identifies the request, so this must run after login has written
        // ShopSettings.shopId.
        val joPostData = JSONObject()
        joPostData.put("shop_id", ShopSettings.shopId)
        joPostData.put("app_name", "Kiosk")
        val postData = joPostData.toString()
        AppLogger.logImportant("updateOrderPayState request", postData)
        val responseData = HttpRequest.postEncryptedForString(postData, CommonUrl.isAllowedLogin, 1)
        AppLogger.logImportant("updateOrderPayState response", responseData)
        try {
            // A blank reply gives a failure with an empty message and no download.
            if (StringUtils.isBlank(responseData)) {
                return Result2(ApiStatus(false, 0, ""), "")
            }
            val joResp = JSONObject(responseData)
            val isOk = joResp.optBoolean("result", false)
            if (isOk) {
                val message = joResp.getJSONObject("message")
                val permissions = message.getJSONObject("permissions")
                applyEInvoiceSetting(permissions)
                // 权限获取成功，开始下载db文件
                return downloadDbFile(user, password)
            } else {
                // -3, -2 and -1 map to localized strings. Any other number is passed back as the
                // status code, with "message" read as text, whereas the success branch reads it as
                // an object.
                val msg_no = StringUtils.parseIntSafe(joResp.getString("msg_no"))
                if (msg_no == -3) {
                    // 用户权限不足
                    val context = RootApplication.getAppResources()!!
                    val notAllowedToLogInStr = context.getString(R.string.not_allowed_to_log_in)
                    return Result2(ApiStatus(false, 0, notAllowedToLogInStr), "")
                } else if (msg_no == -2) {
                    // 没有找到店铺
                    val context = RootApplication.getAppResources()!!
                    val notFindTheShopStr = context.getString(R.string.not_find_the_shop)
                    return Result2(ApiStatus(false, 0, notFindTheShopStr), "")
                } else if (msg_no == -1) {
                    // 检查是否允许登录参数异常
                    val context = RootApplication.getAppResources()!!
                    val checkAllowedParameterExceptionStr =
                        context.getString(R.string.check_allowed_parameter_exception)
                    return Result2(ApiStatus(false, 0, checkAllowedParameterExceptionStr), "")
                } else {
                    return Result2(ApiStatus(false, msg_no, joResp.getString("message")), "")
                }
            }
        } catch (e: Exception) {
            // Missing keys, such as permissions or msg_no, land here as a failed status with the
            // exception text, or an empty string when the exception has no message.
            return Result2(ApiStatus(false, 0, e.message ?: ""), "")
        }
    }

    /**
     * Holds the parameters shared by every login call; login adds the user and service fields. A
     * JSONException is only printed, so the object may come back partly filled.
     */
    private fun buildBaseParams(): JSONObject {
        val joParam = JSONObject()
        try {
            joParam.put("POST_RICH_RESULT", "TRUE")
            joParam.put("SCHANNELID", BaseUtils.getChannelId())
            joParam.put("apk_version", CommonUtils.getVersionName(RootApplication.getRootApplication()!!))
            joParam.put("SQL_INDUSTRY_TYPE", BaseUtils.getIndustryType())
            joParam.put("NDBTEMPLATEID", BaseUtils.getDbTemplateId())
            joParam.put("IS_BYTE_ENCRYPTION_SUPPORT", "YES")
            joParam.put("SFILENAME", "")
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return joParam
    }

    private fun applyEInvoiceSetting(permissions: JSONObject) {
        try {
            // getBoolean throws when e_invoice is missing or not a boolean; the exception is
            // logged and ShopSettings.isShopAllowedEinvoice keeps its previous value.
            val isAllowed = permissions.getBoolean("e_invoice")
            ShopSettings.isShopAllowedEinvoice = isAllowed
        } catch (e: Exception) {
            AppLogger.logException(e)
        }
    }

    // Current time followed by a number derived from the user id
    fun generateCheckFlag(nUserID: Long): String? {
        // Worked example with the -1 that login passes: tan(-1) ≈ -1.557, round gives -2 and abs
        // gives 2, so the flag is the current millisecond time followed by "2".
        val nn = Math.abs(Math.round(Math.tan(nUserID.toDouble())))
        return "" + (System.currentTimeMillis() + (Math.random().toLong() * 1000)) + nn
    }

    open fun login(user: String, password: String): Result2<String> {
        val joPostData = buildBaseParams()
        // If MD5 is unavailable, the plain password is what ends up in ShopSettings.userPassword
        // after a successful login.
        val md5Password: String = try {
            Md5Utils.md5Hex(password)
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
            password
        }
        try {
            joPostData.put("FROMDATE", "-1")
            joPostData.put("TODATE", "" + System.currentTimeMillis())
            joPostData.put("TABLE_NAMES", "")
            joPostData.put("SUSERPHONE", user)
            // User and shop ids are sent as -1 here; the real ids come back in the reply and are
            // stored below.
            joPostData.put("NUSERID", "-1")
            joPostData.put("NSHOPID", "-1")
            joPostData.put("SPASSWORD", Md5Utils.md5Hex(password))
            joPostData.put("SERVICE_TYPE", "161")
            joPostData.put("CHECK_FLAG", generateCheckFlag((-1).toLong()))

        } catch (e: Exception) {
            e.printStackTrace()
        }
        //登录
        try {
            val postData = joPostData.toString()
            // The whole JSON body is encrypted before posting, and the reply is decrypted below
            // with the same mode argument, 1.
            val encryptedPostData = EncryptedResultParser.encrypt(postData, 1)
            val str = HttpRequest.postEncryptedForString(encryptedPostData, CommonUrl.loginUrl, null)
            // A short non-null response is used as the result code as it is
            var result = str
            var fallbackResult = "0"
            // A reply of 10 characters or fewer is never decrypted; result keeps the raw text, so
            // a short code such as "-1" reaches the comparisons below directly. Longer replies
            // lose their last character before decryption.
            if ((str != null) && (str.length > 10)) {
                if (str.contains("Cannot open URL")) {
                    fallbackResult = loginErrorCode2
                }
                val content = str.substring(0, str.length - 1)
                val decrypt = EncryptedResultParser.decrypt(content, 1)
                try {
                    if (TextUtils.isEmpty(decrypt)) {
                        Result2(ApiStatus(false, 0, ""), "")
                    }
                    val loginResultJo = JSONObject(decrypt)
                    val success = loginResultJo.getString("success")
                    // On "TRUE", both the MD5 and the plain password are kept, and result becomes
                    // successCode so the permission check runs next.
                    if (success == "TRUE") {
                        val nShopID = loginResultJo.getLong("nShopID")//返回的店铺id
                        val nUserID = loginResultJo.getLong("nUserID")//返回的用户id
                        ShopSettings.shopId = nShopID
                        ShopSettings.userId = nUserID
                        ShopSettings.userPhone = user
                        ShopSettings.userPassword = md5Password
                        ShopSettings.userPasswordInitial = password
                        result = successCode
                    } else {
                        // Otherwise the server's MsgNo becomes result: "-1" and "-2" map to
                        // localized messages, and any other value maps to order_type_others.
                        result = loginResultJo.getString("MsgNo")
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                    result = fallbackResult
                }
            } else if (str == null) {
                // A null reply becomes "0", which falls through to the generic message.
                result = fallbackResult
            }
            // 登录请求成功
            if (result == successCode) {
                // Depends on ShopSettings.shopId having been written in the success branch above.
                return checkPermissionsAndDownload(user, password)
            } else if (result == loginErrorCode1) {
                val context = RootApplication.getAppResources()!!
                val posLoginError1Str = context.getString(R.string.pos_login_error1)
                return Result2(ApiStatus(false, 0, posLoginError1Str), "")
            } else if (result == loginErrorCode2) {
                val context = RootApplication.getAppResources()!!
                val posLoginError2Str = context.getString(R.string.pos_login_error2)
                return Result2(ApiStatus(false, 0, posLoginError2Str), "")
            }
            // Every unmatched result ends here, including "0" and short raw replies.
            val context = RootApplication.getAppResources()!!
            val orderTypeOthers = context.getString(R.string.order_type_others)
            return Result2(ApiStatus(false, 0, orderTypeOthers), "")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Reached only when an exception escapes the block above, for example when getAppResources
        // returns null.
        return Result2(ApiStatus(false, 0, ""), "")
    }


}
