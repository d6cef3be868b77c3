/*
 * Describes one meal set in an order as Moshi maps it: its product list plus two quantities.
 * Equality, hashing and the text form are written out by hand and cover all three properties.
 */
package com.ixsalia.order.entity

import androidx.annotation.Keep
import com.squareup.moshi.Json
import java.util.ArrayList

@Keep
data class OrderMealsetEntity(
        @Json(name = "products")
        val products: ArrayList<OrderMealsetProductEntity>,

        @Json(name = "nQuantity")
        val nQuantity: Double,

        @Json(name = "nSelectedQuantity")
        val nSelectedQuantity: Double
) {
	override fun toString(): String {
		return "OrderMealsetEntity(products=$products, nQuantity=$nQuantity, nSelectedQuantity=$nSelectedQuantity)"
	}

	override fun hashCode(): Int {
		var result = products.hashCode()
		result = 31 * result + nQuantity.hashCode()
		result = 31 * result + nSelectedQuantity.hashCode()
		return result
	}

	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is OrderMealsetEntity) return false

		if (products != other.products) return false
		// The quantities are compared with compareTo, so NaN matches NaN and 0.0 does not match
		// -0.0. The two quantities are never checked against each other.
		if (nQuantity.compareTo(other.nQuantity) != 0) return false
		if (nSelectedQuantity.compareTo(other.nSelectedQuantity) != 0) return false

		return true
	}

}
