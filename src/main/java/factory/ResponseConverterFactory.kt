/*
 * A Retrofit converter factory that accepts only String. String parameters become text/plain UTF-8
 * request bodies. Response bodies are read as text and passed to EncryptedResultParser.decrypt
 * with the method's encryptType. Retrofit asks factories in the order they were added, so this one
 * must come before any factory that accepts every type, or Strings go there instead.
 */
package factory

import com.ixsalia.util.network.annotation.EncryptDecrypt
import com.ixsalia.util.network.util.EncryptedResultParser
import java.lang.reflect.Type
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit

/**
 * Converts String request bodies to text/plain and response bodies to String. A method carrying
 * @EncryptDecrypt(encryptDecrypt = true) has its response deciphered by encryptType.
 * Any other type is left to the next factory (ResponseBody is built into Retrofit).
 */
class ResponseConverterFactory private constructor() : Converter.Factory() {

    override fun responseBodyConverter(type: Type, annotations: Array<Annotation>, retrofit: Retrofit): Converter<ResponseBody, *>? {
        // Returning null lets Retrofit move on to its next converter factory.
        if (type != String::class.java) return null
        // Null both when the annotation is absent and when it is present with encryptDecrypt
        // false; decrypt then receives null.
        val encryptType = annotations.filterIsInstance<EncryptDecrypt>().firstOrNull()?.takeIf { it.encryptDecrypt }?.encryptType
        // use closes the body even when reading or deciphering throws.
        return Converter<ResponseBody, String> { body -> body.use { EncryptedResultParser.decrypt(it.string(), encryptType) } }
    }

    override fun requestBodyConverter(
        type: Type,
        parameterAnnotations: Array<Annotation>,
        methodAnnotations: Array<Annotation>,
        retrofit: Retrofit
    ): Converter<*, RequestBody>? {
        if (type != String::class.java) return null
        return Converter<String, RequestBody> { it.toRequestBody(TEXT_PLAIN) }
    }

    companion object {
        private val TEXT_PLAIN = "text/plain; charset=UTF-8".toMediaType()

        fun create(): ResponseConverterFactory = ResponseConverterFactory()
    }
}
