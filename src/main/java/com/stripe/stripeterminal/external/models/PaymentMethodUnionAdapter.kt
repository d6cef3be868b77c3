package com.stripe.stripeterminal.external.models

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson

/**
 * Adapter for polymorphic mapping on [PaymentMethodUnion]. When deserializing such types, it determines
 * if it should be mapped onto a [PaymentMethodUnion.Expanded] or onto a
 * [PaymentMethodUnion.Reference].
 */
internal class PaymentMethodUnionAdapter {

  @FromJson
  fun fromJson(
    jsonReader: JsonReader,
    delegate: JsonAdapter<PaymentMethod>
  ): PaymentMethodUnion? {
    jsonReader.path.toString()
    // An object is a full PaymentMethod and null gives a null union. Any other token is read as a
    // string id: a number becomes its text, and arrays or booleans throw.
    return when (jsonReader.peek()) {
      JsonReader.Token.BEGIN_OBJECT -> PaymentMethodUnion.Expanded(delegate.fromJson(jsonReader)!!)
      JsonReader.Token.NULL -> jsonReader.nextNull()
      else -> PaymentMethodUnion.Reference(jsonReader.nextString())
    }
  }

  @ToJson
  fun toJson(
    jsonWriter: JsonWriter,
    union: PaymentMethodUnion?,
    delegate: JsonAdapter<PaymentMethod>
  ) {
    when (union) {
      is PaymentMethodUnion.Expanded -> delegate.toJson(jsonWriter, union.paymentMethod)
      is PaymentMethodUnion.Reference -> jsonWriter.value(union.id)
      null -> jsonWriter.nullValue()
    }
  }
}
