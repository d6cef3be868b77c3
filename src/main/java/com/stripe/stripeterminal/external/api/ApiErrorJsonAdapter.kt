/*
 * Moshi adapter that stores an ApiError in JSON as just its wrapped InnerError, so both directions
 * delegate to the InnerError adapter.
 */
package com.stripe.stripeterminal.external.api

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson
import com.stripe.stripeterminal.external.serialization.InnerError

class ApiErrorJsonAdapter {

    @FromJson
    fun fromJson(
        jsonReader: JsonReader,
        delegate: JsonAdapter<InnerError>
    ): ApiError? {
        // An object token is parsed as an InnerError and wrapped; a JSON null is read as null and
        // cast, giving a null ApiError.
        return if (jsonReader.peek() === JsonReader.Token.BEGIN_OBJECT) {
            ApiError(delegate.fromJson(jsonReader)!!)
        } else {
            jsonReader.readJsonValue() as ApiError?
        }
    }

    @ToJson
    fun toJson(
        jsonWriter: JsonWriter,
        value: ApiError?,
        delegate: JsonAdapter<InnerError>
    ) {
        if (value == null) {
            jsonWriter.nullValue()
        } else {
            // Writes only the inner error, the same shape fromJson reads back.
            delegate.toJson(jsonWriter, value.error)
        }
    }
}
