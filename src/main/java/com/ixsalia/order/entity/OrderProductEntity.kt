/*
 * Describes one product line of an order as decoded by Moshi, with each property bound to the JSON
 * key in its @Json annotation; mealset, tastes and taxes hold nested lists of the neighbouring
 * entity types for that line.
 */
package com.ixsalia.order.entity

import androidx.annotation.Keep
import com.squareup.moshi.Json
import java.util.ArrayList

@Keep
data class OrderProductEntity(
        @Json(name = "id")
        val id: Long,
        @Json(name = "typeid")
        val typeId: Long,
        @Json(name = "text")
        val text: String,
        @Json(name = "name")
        val name: String,
        @Json(name = "price")
        val price: Double,
        @Json(name = "memberPrice")
        val memberPrice: Double,
        @Json(name = "originalPrice")
        val originalPrice: Double,
        @Json(name = "image")
        val image: String,
        @Json(name = "quantity")
        val quantity: Double,
        @Json(name = "mealset")
        val mealset: ArrayList<OrderMealsetEntity>,
        @Json(name = "tastes")
        val tastes: ArrayList<OrderProductTasteListEntity>,
        @Json(name = "taxes")
        val taxes: ArrayList<OrderProductTaxListEntity>
)
