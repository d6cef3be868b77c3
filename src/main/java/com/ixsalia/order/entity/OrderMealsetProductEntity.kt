/*
 * Describes one product inside a meal set: its id, name, quantity and taste list, as mapped by
 * Moshi. Equality, hashing and the text form are written out field by field.
 */
package com.ixsalia.order.entity

import androidx.annotation.Keep
import com.squareup.moshi.Json
import java.util.ArrayList

@Keep
data class OrderMealsetProductEntity(
        @Json(name = "nProductID")
        val nProductID: Long,

        @Json(name = "sProductName")
        val sProductName: String,

        @Json(name = "quantity")
        val quantity: Double,

        @Json(name = "tastes")
        val tastes: ArrayList<OrderProductTasteListEntity>
) {
	override fun toString(): String {
		return "OrderMealsetProductEntity(nProductID=$nProductID, sProductName=$sProductName, quantity=$quantity, tastes=$tastes)"
	}

	override fun hashCode(): Int {
		// Long.hashCode xors the high and low 32 bits, so an id of 7 contributes 7 before the
		// 31-multiplier fold.
		var result = nProductID.hashCode()
		result = 31 * result + sProductName.hashCode()
		result = 31 * result + quantity.hashCode()
		result = 31 * result + tastes.hashCode()
		return result
	}

	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is OrderMealsetProductEntity) return false

		if (nProductID != other.nProductID) return false
		if (sProductName != other.sProductName) return false
		// The quantity uses compareTo, so NaN equals NaN here.
		if (quantity.compareTo(other.quantity) != 0) return false
		// Taste lists must hold equal elements in the same order; a reordered list makes two
		// products unequal.
		if (tastes != other.tastes) return false

		return true
	}

}
