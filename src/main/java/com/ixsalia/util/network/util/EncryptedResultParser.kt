/*
 * Turns a raw response string into an ApiResult by decrypting it with the cipher picked by
 * encryptType and reading three JSON fields from the plain text. encrypt mirrors decrypt for
 * outgoing text with the same type mapping. parseResult never throws: an empty input or any
 * decryption or JSON failure comes back as ApiResult(false, 0, "").
 */
package com.ixsalia.util.network.util

import app.security.CipherHelper
import model.ApiResult
import org.json.JSONException
import org.json.JSONObject

object EncryptedResultParser {

    /**
     * A null type returns the input unchanged. 1 selects the secondary cipher, and 0 or any other
     * value uses the default one, so an unknown type such as 5 behaves like 0. Exceptions from
     * CipherHelper are not caught here and reach the caller.
     */
    @Throws(Exception::class)
    fun decrypt(wire: String, encryptType: Int?): String {
        val decrypted = when (encryptType) {
            null -> {
                wire
            }
            0 -> {
                CipherHelper.decryptDefault(wire)
            }
            1 -> {
                CipherHelper.decryptSecondary(wire)
            }
            else -> {
                CipherHelper.decryptDefault(wire)
            }
        }
        return decrypted
    }

    /**
     * Same mapping as decrypt: null passes through, 1 selects the secondary cipher, and every
     * other value uses the default one.
     */
    @Throws(Exception::class)
    fun encrypt(text: String, encryptType: Int?): String {
        val encrypted = when (encryptType) {
            null -> {
                text
            }
            0 -> {
                CipherHelper.encryptDefault(text)
            }
            1 -> {
                CipherHelper.encryptSecondary(text)
            }
            else -> {
                CipherHelper.encryptDefault(text)
            }
        }
        return encrypted
    }

    /**
     * Success needs both a non-empty input and decrypted text that is a JSON object holding
     * "result" (boolean), "msg_no" (int) and "message" (string).
     */
    fun parseResult(result: String?, encryptType: Int?): ApiResult {
        //响应是否成功，成功表示：接口调通+加密串解密成功
        if (result == null || "" == result) {
            System.err.println("Okhttp parse isSuccess failed. the isSuccess is:$result")
            return ApiResult(false, 0, "")
        }
        try {
            // A decryption failure is not a JSONException, so the generic Exception branch below
            // handles it.
            val unencryptedResult = decrypt(result, encryptType)
            println("unencryptedResult value is:$unencryptedResult")
            val jsonObject = JSONObject(unencryptedResult)
            // org.json getters throw JSONException when a key is missing or has the wrong type, so
            // one bad field fails the whole parse.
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

        // Reached only after one of the catch blocks, so it gives the same failure value as empty
        // input.
        return ApiResult(false, 0, "")
    }
}
