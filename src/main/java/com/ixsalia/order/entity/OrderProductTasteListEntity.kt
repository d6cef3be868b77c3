/*
 * Holds one entry of an order product's tastes list, with its own price and quantity, decoded by
 * Moshi from the @Json keys.
 */
package com.ixsalia.order.entity

import androidx.annotation.Keep
import com.squareup.moshi.Json

/**
 * The key here is camel-case typeId, unlike the product's lowercase typeid.
 */
@Keep
data class OrderProductTasteListEntity(
        @Json(name = "id")
        val id: Long,
        @Json(name = "name")
        val name: String,
        @Json(name = "name2")
        val name2: String,
        @Json(name = "price")
        val price: Double,
        @Json(name = "quantity")
        val quantity: Double,
        @Json(name = "groupId")
        val groupId: Long,
        @Json(name = "typeId")
        val typeId: Long
)
