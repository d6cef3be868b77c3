/*
 * Holds one order as Moshi maps it, with each property bound to an explicit JSON key. Equality,
 * hashing and the text form are written out field by field instead of being left to the data class
 * defaults. Equality and hashing both cover all 24 properties in declaration order. Two orders
 * therefore match only when every field matches, including the product and tax lists.
 */
package com.ixsalia.order.entity

import androidx.annotation.Keep
import com.squareup.moshi.Json
import java.util.ArrayList

@Keep
data class OrderInfoEntity(
        @Json(name = "deviceId")
        val deviceId: String,

        @Json(name = "shop_id")
        val shopId: Long,

        @Json(name = "dayStartTimestamp")
        val dayStartTimestamp: Long,

        @Json(name = "businessType")
        val businessType: String,

        @Json(name = "type")
        val type: String,

        @Json(name = "payType")
        val payType: String,

        @Json(name = "note")
        val note: String,

        @Json(name = "contact_address")
        val contactAddress: String,  // 客户地址

        @Json(name = "contact_phone")
        val contactPhone: String,  //客户电话

        @Json(name = "contact_name")
        val contactName: String,  //客户姓名

        @Json(name = "outTradeNo")
        val outTradeNo: String,

        @Json(name = "products")
        val products: ArrayList<OrderProductEntity>,

        @Json(name = "totalAmount")
        val totalAmount: Double,

        @Json(name = "discountMessage")
        val discountMessage: String,

        @Json(name = "discountAmount")
        val discountAmount: Double,

        @Json(name = "rebateAmount")
        val rebateAmount: Double,

        @Json(name = "dishwareAmount")
        val dishwareAmount: Double,

        @Json(name = "deliverAmount")
        val deliverAmount: Double,

        @Json(name = "salesAmount")
        val salesAmount: Double,

        @Json(name = "serviceAmount")
        val serviceAmount: Double,

        @Json(name = "taxAmount")
        val taxAmount: Double,

        @Json(name = "rounding")
        val rounding: Double,

        @Json(name = "fromOld")
        val fromOld: Boolean,

        @Json(name = "taxes")
        val taxes: ArrayList<OrderTaxEntity>
) {
	// Prints every property, including contact name, phone and address; the product and tax lists
	// appear through their own toString.
	override fun toString(): String {
		return "OrderInfoEntity(deviceId=$deviceId, shopId=$shopId, dayStartTimestamp=$dayStartTimestamp, businessType=$businessType, type=$type, payType=$payType, note=$note, contactAddress=$contactAddress, contactPhone=$contactPhone, contactName=$contactName, outTradeNo=$outTradeNo, products=$products, totalAmount=$totalAmount, discountMessage=$discountMessage, discountAmount=$discountAmount, rebateAmount=$rebateAmount, dishwareAmount=$dishwareAmount, deliverAmount=$deliverAmount, salesAmount=$salesAmount, serviceAmount=$serviceAmount, taxAmount=$taxAmount, rounding=$rounding, fromOld=$fromOld, taxes=$taxes)"
	}

	// This is a 31-multiplier fold in declaration order. For example, if deviceId hashes to h and
	// shopId is 5, the first step gives 31 * h + 5, since Long.hashCode of 5 is 5. Any property
	// added to equals must also be folded in here, or equal objects could hash differently.
	override fun hashCode(): Int {
		var result = deviceId.hashCode()
		result = 31 * result + shopId.hashCode()
		result = 31 * result + dayStartTimestamp.hashCode()
		result = 31 * result + businessType.hashCode()
		result = 31 * result + type.hashCode()
		result = 31 * result + payType.hashCode()
		result = 31 * result + note.hashCode()
		result = 31 * result + contactAddress.hashCode()
		result = 31 * result + contactPhone.hashCode()
		result = 31 * result + contactName.hashCode()
		result = 31 * result + outTradeNo.hashCode()
		result = 31 * result + products.hashCode()
		result = 31 * result + totalAmount.hashCode()
		result = 31 * result + discountMessage.hashCode()
		result = 31 * result + discountAmount.hashCode()
		result = 31 * result + rebateAmount.hashCode()
		result = 31 * result + dishwareAmount.hashCode()
		result = 31 * result + deliverAmount.hashCode()
		result = 31 * result + salesAmount.hashCode()
		result = 31 * result + serviceAmount.hashCode()
		result = 31 * result + taxAmount.hashCode()
		result = 31 * result + rounding.hashCode()
		// The Boolean folds in as 1 or 0 instead of through Boolean.hashCode; it only has to agree
		// with the equality check below.
		result = 31 * result + (if (fromOld) 1 else 0)
		result = 31 * result + taxes.hashCode()
		return result
	}

	// The class is final, so the is-check admits only other OrderInfoEntity instances; the
	// comparisons return false at the first mismatch.
	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is OrderInfoEntity) return false

		if (deviceId != other.deviceId) return false
		if (shopId != other.shopId) return false
		if (dayStartTimestamp != other.dayStartTimestamp) return false
		if (businessType != other.businessType) return false
		if (type != other.type) return false
		if (payType != other.payType) return false
		if (note != other.note) return false
		if (contactAddress != other.contactAddress) return false
		if (contactPhone != other.contactPhone) return false
		if (contactName != other.contactName) return false
		if (outTradeNo != other.outTradeNo) return false
		// ArrayList equality compares elements pairwise in order, so the same products in a
		// different order make two orders unequal.
		if (products != other.products) return false
		// Every Double is compared with compareTo, so NaN equals NaN and 0.0 differs from -0.0,
		// which matches how Double.hashCode treats them above.
		if (totalAmount.compareTo(other.totalAmount) != 0) return false
		if (discountMessage != other.discountMessage) return false
		if (discountAmount.compareTo(other.discountAmount) != 0) return false
		if (rebateAmount.compareTo(other.rebateAmount) != 0) return false
		if (dishwareAmount.compareTo(other.dishwareAmount) != 0) return false
		if (deliverAmount.compareTo(other.deliverAmount) != 0) return false
		if (salesAmount.compareTo(other.salesAmount) != 0) return false
		if (serviceAmount.compareTo(other.serviceAmount) != 0) return false
		if (taxAmount.compareTo(other.taxAmount) != 0) return false
		if (rounding.compareTo(other.rounding) != 0) return false
		if (fromOld != other.fromOld) return false
		if (taxes != other.taxes) return false

		return true
	}

}
