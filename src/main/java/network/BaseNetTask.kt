/*
 * createRequestParams, toNameValuePairs and httpPost form one path: a JSONObject of fields is
 * flattened to name-value pairs and POSTed. httpPost blocks on the OkHttp call, so it must run off
 * the main thread. getCheckFlag is the current time in whole seconds, e.g. 12345678 ms gives
 * "12345".
 */
package network

import android.content.Context
import app.security.CipherHelper
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.apache.http.NameValuePair
import org.apache.http.message.BasicNameValuePair
import org.json.JSONObject

/**
 * Base of the tasks that send a command to the backend as a form POST (serverCommandOperator.php).
 */
open class BaseNetTask(protected val context: Context) {

    /** A new parameter object for one command; the subclass puts the command's fields in it. */
    open fun createRequestParams(): JSONObject = JSONObject()

    /** The check flag sent with a user's request: the request time in seconds. */
    fun getCheckFlag(userId: Long): String = (System.currentTimeMillis() / 1000).toString()

    /** One form field per key; objects and arrays are sent as their JSON text. */
    fun toNameValuePairs(params: JSONObject): List<NameValuePair> =
        params.keys().asSequence().map { BasicNameValuePair(it, params.get(it).toString()) }.toList()

    /**
     * POSTs the fields as a form and returns the reply text, or null when the request fails or the
     * server answers with an error status. With sealed, the fields travel as one field
     * ixsalia_encrypt holding their JSON in the wire cipher.
     */
    fun httpPost(url: String, pairs: List<NameValuePair>, sealed: Boolean): String? {
        val form = FormBody.Builder()
        if (sealed) {
            val json = JSONObject()
            // A repeated name keeps only its last value, and JSONObject.put drops a name whose
            // value is null.
            pairs.forEach { json.put(it.name, it.value) }
            form.add("ixsalia_encrypt", CipherHelper.encrypt(json.toString()))
        } else {
            // Unsealed, a null value is sent as an empty field.
            pairs.forEach { form.add(it.name, it.value ?: "") }
        }
        val request = Request.Builder().url(url).post(form.build()).build()
        // Uses the shared client from HttpClientHolder when set, otherwise a fresh OkHttpClient
        // for this call. use closes the response, and only 2xx replies return their body, or null
        // when there is none.
        return try {
            (HttpClientHolder.client ?: OkHttpClient()).newCall(request).execute().use { response ->
                if (response.isSuccessful) response.body?.string() else null
            }
        } catch (e: Exception) {
            // Network failures and any other exception end here, returning null after printing the
            // stack trace.
            e.printStackTrace()
            null
        }
    }
}
