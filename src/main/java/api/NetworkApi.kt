/*
 * Declares the backend endpoints as Retrofit methods. The Maybe variants emit a converted String
 * body, and the two enciphered GETs differ only in the encryptType their annotation hands to the
 * converter. The Call variants leave running the request and reading the body to the caller.
 */
package api

import com.ixsalia.util.network.annotation.EncryptDecrypt
import io.reactivex.Maybe
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Url

/**
 * Backend calls. Every caller passes a full URL, so Retrofit's base URL is never used.
 * The Maybe<String> bodies go through ResponseConverterFactory, which deciphers them when the
 * method carries @EncryptDecrypt; the Call<ResponseBody> ones are returned raw.
 */
interface NetworkApi {
    @GET
    fun get(@Url url: String): Maybe<String>

    @GET
    @EncryptDecrypt(encryptType = 0)
    fun getEncryptType0(@Url url: String): Maybe<String>

    @GET
    @EncryptDecrypt(encryptType = 1)
    fun getEncryptType1(@Url url: String): Maybe<String>

    /**
     * The body is sent as text/plain, already enciphered by the caller.
     */
    @POST
    fun postCall(@Url url: String, @Body body: String): Call<ResponseBody>

    /**
     * No converter runs here: the caller owns the returned ResponseBody and must close it.
     */
    @GET
    fun getCall(@Url url: String): Call<ResponseBody>

    /**
     * The params are sent as form fields (application/x-www-form-urlencoded).
     */
    @FormUrlEncoded
    @POST
    fun callWithParams(@Url url: String, @FieldMap params: Map<String, String>): Call<ResponseBody>
}
