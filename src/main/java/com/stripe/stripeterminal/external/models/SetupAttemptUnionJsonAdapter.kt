/*
 * Maps SetupAttemptUnion to and from JSON for Moshi. On reading, an object becomes Expanded
 * through the SetupAttempt delegate, null stays null, and any other token is read as a string id
 * for Reference. Writing mirrors this.
 */
package com.stripe.stripeterminal.external.models

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson

/** Moshi adapter for SetupAttemptUnion: an expanded object or an id reference. */
class SetupAttemptUnionJsonAdapter {
  @FromJson
  fun fromJson(
    jsonReader: JsonReader,
    delegate: JsonAdapter<SetupAttempt>,
  ): SetupAttemptUnion? =
    when (jsonReader.peek()) {
      // The delegate's result is asserted non-null, so a delegate that returns null throws here.
      JsonReader.Token.BEGIN_OBJECT ->
        SetupAttemptUnion.Expanded(
          delegate.fromJson(jsonReader)!!,
        )
      // nextNull consumes the null token so the reader moves past it.
      JsonReader.Token.NULL ->
        jsonReader.nextNull<SetupAttemptUnion>()
      else ->
        SetupAttemptUnion.Reference(
          jsonReader.nextString(),
        )
    }

  @ToJson
  fun toJson(
    jsonWriter: JsonWriter,
    union: SetupAttemptUnion?,
    delegate: JsonAdapter<SetupAttempt>,
  ) {
    when (union) {
      is SetupAttemptUnion.Expanded ->
        delegate.toJson(jsonWriter, union.setupAttempt)
      is SetupAttemptUnion.Reference ->
        jsonWriter.value(union.id)
      null ->
        jsonWriter.nullValue()
    }
  }
}
