/*
 * Logs in to the HQ account. It posts the username and the MD5 hex of the password, encrypted, to
 * the chain-list endpoint, and on success stores the credentials and the returned chain list in
 * ShopSettings.
 */
package com.ixsalia.login.hq

import com.ixsalia.common.CommonUrl
import com.ixsalia.util.network.HttpRequest
import org.json.JSONObject
import result.ApiStatus
import result.Result2
import app.security.Md5Utils
import app.config.ShopSettings

open class HqLoginApi {

    /**
     * Stores both the raw password and its hash. On failure the server's data becomes the status
     * message and the body is empty. Exceptions from the request become failure with code 0.
     */
    open fun login(user: String, password: String): Result2<String> {
        val params = JSONObject()
        try {
            params.put("username", user)
            params.put("password", Md5Utils.md5Hex(password))
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return try {
            val apiResult = HttpRequest.postEncrypted(params.toString(), CommonUrl.chainList, 1)
            if (apiResult.isSuccess()) {
                ShopSettings.userPhone = user
                ShopSettings.userPassword = Md5Utils.md5Hex(password)
                ShopSettings.userPasswordInitial = password
                ShopSettings.chainListInfo = apiResult.data()
                Result2(ApiStatus(true, apiResult.code(), ""), apiResult.data())
            } else {
                Result2(ApiStatus(false, apiResult.code(), apiResult.data()), "")
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Result2(ApiStatus(false, 0, e.message ?: ""), "")
        }
    }

}
