package com.ixsalia.util.network.util

import app.security.CipherHelper
import model.ApiResult
import org.json.JSONException
import org.json.JSONObject

object EncryptedResultParser {

    /**
     * A null encryptType returns the input unchanged. 1 selects the secondary cipher, and 0 or any
     * other value uses the default one. Cipher errors propagate to the caller.
     */
    @Throws(Exception::class)
    fun encrypt(encrypt: String, encryptType: Int?): String {
        val encrypted = when (encryptType) {
            null -> {
                encrypt
            }
            0 -> {
                CipherHelper.encryptDefault(encrypt)
            }
            1 -> {
                CipherHelper.encryptSecondary(encrypt)
            }
            else -> {
                CipherHelper.encryptDefault(encrypt)
            }
        }
        return encrypted
    }

    /**
     * Same mapping as encrypt: null passes through, 1 selects the secondary cipher, and every
     * other value uses the default one.
     */
    @Throws(Exception::class)
    fun decrypt(unencrypt: String, encryptType: Int?): String {
        val decrypt = when (encryptType) {
            null -> {
                unencrypt
            }
            0 -> {
                CipherHelper.decryptDefault(unencrypt)
            }
            1 -> {
                CipherHelper.decryptSecondary(unencrypt)
            }
            else -> {
                CipherHelper.decryptDefault(unencrypt)
            }
        }
        return decrypt
    }

    /**
     * Never throws. A null or empty body, JSON without the "result", "msg_no" and "message" keys,
     * or any cipher exception all yield ApiResult(false, 0, "").
     */
    fun parseResult(result: String?, encryptType: Int?): ApiResult {
        //响应是否成功，成功表示：接口调通+加密串解密成功
        if (result == null || "" == result) {
            System.err.println("Okhttp parse isSuccess failed. the isSuccess is:$result")
            return ApiResult(false, 0, "")
        }
        try {
            val unencryptedResult = encrypt(result, encryptType)
            println("unencryptedResult value is:$unencryptedResult")
            val jsonObject = JSONObject(unencryptedResult)
            val isSuccess = jsonObject.getBoolean("result")
            val msgNo = jsonObject.getInt("msg_no")
            val message = jsonObject.getString("message")
            return ApiResult(isSuccess, msgNo, message)
        } catch (e: JSONException) {
            System.err.println("Okhttp parse isSuccess failed. the isSuccess is:$result")
            e.printStackTrace()
        } catch (e: Exception) {
            System.err.println("Okhttp parse isSuccess failed. the isSuccess is:$result")
            e.printStackTrace()
        }

        return ApiResult(false, 0, "")
    }
}
