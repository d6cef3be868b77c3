/*
 * Reads and writes OfflineCardPresentDetails as a JSON object of seven members. fromJson tracks
 * which members are present in a bitmask and uses a cached reflective constructor to default any
 * that are missing. toJson writes every member in a fixed order. The receiptDetails property uses
 * the JSON name receipt in both directions.
 */
package com.stripe.stripeterminal.external.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class OfflineCardPresentDetailsJsonAdapter(moshi: Moshi) :
        JsonAdapter<OfflineCardPresentDetails>() {

  /**
   * This order fixes the indexes selectName returns, from 0 for brand through 6 for receipt, and
   * the when branches in fromJson rely on them.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("brand", "expMonth", "expYear",
      "last4", "readMethod", "cardholderName", "receipt")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "brand")

  /**
   * This Int adapter is non-null, so a JSON null for expMonth or expYear makes fromJson throw
   * instead of storing a value.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "expMonth")

  private val nullableReceiptDetailsAdapter: JsonAdapter<ReceiptDetails?> =
      moshi.adapter(ReceiptDetails::class.java, emptySet(), "receiptDetails")

  @Volatile
  private var constructorRef: Constructor<OfflineCardPresentDetails>? = null

  override fun fromJson(reader: JsonReader): OfflineCardPresentDetails {
    var brand: String? = null
    // Zero is only a placeholder: when expMonth or expYear is absent, its mask bit stays set and
    // the constructor's own default is used instead.
    var expMonth: Int = 0
    var expYear: Int = 0
    var last4: String? = null
    var readMethod: String? = null
    var cardholderName: String? = null
    var receiptDetails: ReceiptDetails? = null
    // Seven bits, from 0x01 for brand up to 0x40 for receipt, are cleared as each member is read.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          brand = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          expMonth = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("expMonth",
              "expMonth", reader)
          mask0 = mask0 and 2.inv()
        }
        2 -> {
          expYear = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("expYear",
              "expYear", reader)
          mask0 = mask0 and 4.inv()
        }
        3 -> {
          last4 = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 8.inv()
        }
        4 -> {
          readMethod = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x10.inv()
        }
        5 -> {
          cardholderName = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x20.inv()
        }
        6 -> {
          receiptDetails = nullableReceiptDetailsAdapter.fromJson(reader)
          mask0 = mask0 and 0x40.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -1 with bits 0x01 to 0x40 cleared is -128, so the direct call happens only when all seven
    // members were read.
    return if (mask0 == -128) {
      // All parameters have been set so call the primary constructor directly.
      OfflineCardPresentDetails(
          brand = brand,
          expMonth = expMonth,
          expYear = expYear,
          last4 = last4,
          readMethod = readMethod,
          cardholderName = cardholderName,
          receiptDetails = receiptDetails
      )
    } else {
      // Reflectively fetch the primary constructor the first time this is called. This constructor
      // has optional parameters so we'll call it with all parameters and a mask for those which are
      // absent/default.
      val localConstructor: Constructor<OfflineCardPresentDetails> = this.constructorRef ?:
          OfflineCardPresentDetails::class.java.getDeclaredConstructor(
            String::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
            String::class.java, String::class.java, String::class.java, ReceiptDetails::class.java,
            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // For example, JSON holding only brand and last4 leaves mask0 at -10, so expMonth, expYear,
      // readMethod, cardholderName and receipt get their declared defaults; the final null fills
      // the marker parameter.
      localConstructor.newInstance(
          brand, expMonth, expYear, last4, readMethod, cardholderName, receiptDetails, mask0,
          null)
    }
  }

  /**
   * Throws on a null value. Each nullable member is passed to its adapter, and whether a null
   * member is emitted depends on the writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value_: OfflineCardPresentDetails?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("brand")
    nullableStringAdapter.toJson(writer, value_.brand)
    writer.name("expMonth")
    intAdapter.toJson(writer, value_.expMonth)
    writer.name("expYear")
    intAdapter.toJson(writer, value_.expYear)
    writer.name("last4")
    nullableStringAdapter.toJson(writer, value_.last4)
    writer.name("readMethod")
    nullableStringAdapter.toJson(writer, value_.readMethod)
    writer.name("cardholderName")
    nullableStringAdapter.toJson(writer, value_.cardholderName)
    writer.name("receipt")
    nullableReceiptDetailsAdapter.toJson(writer, value_.receiptDetails)
    writer.endObject()
  }

  /**
   * Capacity 47 is 21 for the prefix, 25 for the type name and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("OfflineCardPresentDetails").append(')')
    }
}
