/*
 * Reads and writes GeneratedFrom as a JSON object with the members charge, paymentMethodDetails
 * and setupAttempt. fromJson collects the members into locals and keeps a bitmask of which ones
 * appeared. It then builds the object directly, or, if any member was absent, through a cached
 * reflective constructor that applies the defaults. toJson writes all three members in a fixed
 * order.
 */
package com.stripe.stripeterminal.external.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GeneratedFromJsonAdapter(moshi: Moshi) : JsonAdapter<GeneratedFrom>() {

  /**
   * selectName returns a name's index in this list, so the order here must match the when branches
   * in fromJson.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("charge", "paymentMethodDetails", "setupAttempt")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "charge")

  private val nullablePaymentMethodDetailsAdapter: JsonAdapter<PaymentMethodDetails?> =
      moshi.adapter(PaymentMethodDetails::class.java, emptySet(), "paymentMethodDetails")

  /**
   * Caches the default-arguments constructor after the first lookup; concurrent first calls may
   * each look it up, and the last write is the one kept.
   */
  @Volatile
  private var constructorRef: Constructor<GeneratedFrom>? = null

  override fun fromJson(reader: JsonReader): GeneratedFrom {
    var charge: String? = null
    var paymentMethodDetails: PaymentMethodDetails? = null
    var setupAttempt: String? = null
    // Each bit starts set and is cleared when its member is read: bit 0 is charge, bit 1 is
    // paymentMethodDetails and bit 2 is setupAttempt.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          charge = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          paymentMethodDetails = nullablePaymentMethodDetailsAdapter.fromJson(reader)
          mask0 = mask0 and 2.inv()
        }
        2 -> {
          setupAttempt = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 4.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Clearing bits 0 to 2 from -1 gives -8, so this holds only when all three members were read;
    // a repeated member just overwrites its local.
    return if (mask0 == -8) {
      // All parameters have been set so call the primary constructor directly.
      GeneratedFrom(
          charge = charge,
          paymentMethodDetails = paymentMethodDetails,
          setupAttempt = setupAttempt
      )
    } else {
      // Reflectively fetch the primary constructor the first time this is called. This constructor
      // has optional parameters so we'll call it with all parameters and a mask for those which are
      // absent/default.
      val localConstructor: Constructor<GeneratedFrom> = this.constructorRef ?:
          GeneratedFrom::class.java.getDeclaredConstructor(
            String::class.java, PaymentMethodDetails::class.java, String::class.java,
            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The mask tells the constructor which arguments to replace with defaults, and the trailing
      // null fills the marker parameter. For example, reading only charge leaves -2, so
      // paymentMethodDetails and setupAttempt use their defaults.
      localConstructor.newInstance(
          charge, paymentMethodDetails, setupAttempt, mask0, null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: GeneratedFrom?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("charge")
    nullableStringAdapter.toJson(writer, value_.charge)
    writer.name("paymentMethodDetails")
    nullablePaymentMethodDetailsAdapter.toJson(writer, value_.paymentMethodDetails)
    writer.name("setupAttempt")
    nullableStringAdapter.toJson(writer, value_.setupAttempt)
    writer.endObject()
  }

  /**
   * Capacity 35 is the exact length: 21 for the prefix, 13 for the type name and 1 for the closing
   * parenthesis.
   */
  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("GeneratedFrom").append(')')
    }
}
