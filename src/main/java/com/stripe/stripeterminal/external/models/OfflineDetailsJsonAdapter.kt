/*
 * Reads and writes OfflineDetails as a JSON object with id, storedAt, cardPresentDetails,
 * amountDetails and requiresUpload. storedAt is required: it has no mask bit, and both
 * construction paths throw if it was never read. The other four members are tracked in a bitmask,
 * so absent ones get the constructor's defaults through a cached reflective constructor. The
 * nested card and amount objects are handled by adapters obtained from the given Moshi instance.
 */
package com.stripe.stripeterminal.external.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.util.Date

class OfflineDetailsJsonAdapter(moshi: Moshi) : JsonAdapter<OfflineDetails>() {

  private val options: JsonReader.Options = JsonReader.Options.of("id", "storedAt",
      "cardPresentDetails", "amountDetails", "requiresUpload")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "id")

  /**
   * This Date adapter is non-null, so a JSON null for storedAt throws rather than being stored.
   */
  private val dateAdapter: JsonAdapter<Date> = moshi.adapter(Date::class.java, emptySet(),
      "storedAt")

  private val nullableOfflineCardPresentDetailsAdapter: JsonAdapter<OfflineCardPresentDetails?> =
      moshi.adapter(OfflineCardPresentDetails::class.java, emptySet(), "cardPresentDetails")

  private val nullableAmountDetailsAdapter: JsonAdapter<AmountDetails?> =
      moshi.adapter(AmountDetails::class.java, emptySet(), "amountDetails")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "requiresUpload")

  @Volatile
  private var constructorRef: Constructor<OfflineDetails>? = null

  override fun fromJson(reader: JsonReader): OfflineDetails {
    var id: String? = null
    var storedAt: Date? = null
    var cardPresentDetails: OfflineCardPresentDetails? = null
    var amountDetails: AmountDetails? = null
    var requiresUpload: Boolean = false
    // Bits 0x01, 0x04, 0x08 and 0x10 track id, cardPresentDetails, amountDetails and
    // requiresUpload; bit 0x02 is never cleared.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          id = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 1.inv()
        }
        // Reading storedAt leaves mask0 unchanged, because its absence is handled by the
        // missingProperty checks below instead.
        1 -> storedAt = dateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("storedAt",
            "storedAt", reader)
        2 -> {
          cardPresentDetails = nullableOfflineCardPresentDetailsAdapter.fromJson(reader)
          mask0 = mask0 and 4.inv()
        }
        3 -> {
          amountDetails = nullableAmountDetailsAdapter.fromJson(reader)
          mask0 = mask0 and 8.inv()
        }
        4 -> {
          // A JSON null here throws, while an absent member keeps false only as a placeholder for
          // the constructor's default.
          requiresUpload = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "requiresUpload", "requiresUpload", reader)
          mask0 = mask0 and 0x10.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -1 with bits 0x01, 0x04, 0x08 and 0x10 cleared is -30, which means all four optional members
    // were read; storedAt is still checked separately.
    return if (mask0 == -30) {
      // All parameters have been set so call the primary constructor directly.
      OfflineDetails(
          id = id,
          storedAt = storedAt ?: throw Util.missingProperty("storedAt", "storedAt", reader),
          cardPresentDetails = cardPresentDetails,
          amountDetails = amountDetails,
          requiresUpload = requiresUpload
      )
    } else {
      // Reflectively fetch the primary constructor the first time this is called. This constructor
      // has optional parameters so we'll call it with all parameters and a mask for those which are
      // absent/default.
      val localConstructor: Constructor<OfflineDetails> = this.constructorRef ?:
          OfflineDetails::class.java.getDeclaredConstructor(String::class.java, Date::class.java,
            OfflineCardPresentDetails::class.java, AmountDetails::class.java,
            Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // For example, reading only id and storedAt leaves mask0 at -2, so cardPresentDetails,
      // amountDetails and requiresUpload take their defaults; a missing storedAt throws before the
      // constructor runs.
      localConstructor.newInstance(
          id,
          storedAt ?: throw Util.missingProperty("storedAt", "storedAt", reader),
          cardPresentDetails,
          amountDetails,
          requiresUpload,
          mask0,
          null
      )
    }
  }

  /**
   * Rejects a null value, then writes all five members in a fixed order; storedAt goes through the
   * non-null Date adapter.
   */
  override fun toJson(writer: JsonWriter, value_: OfflineDetails?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    nullableStringAdapter.toJson(writer, value_.id)
    writer.name("storedAt")
    dateAdapter.toJson(writer, value_.storedAt)
    writer.name("cardPresentDetails")
    nullableOfflineCardPresentDetailsAdapter.toJson(writer, value_.cardPresentDetails)
    writer.name("amountDetails")
    nullableAmountDetailsAdapter.toJson(writer, value_.amountDetails)
    writer.name("requiresUpload")
    booleanAdapter.toJson(writer, value_.requiresUpload)
    writer.endObject()
  }

  /**
   * Capacity 36 is 21 for the prefix, 14 for the type name and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("OfflineDetails").append(')')
    }
}
