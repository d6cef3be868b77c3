/*
 * One entry of an order product's taxes list, decoded by Moshi from the @Json keys; unlike the
 * order-level tax entry, it also carries productID.
 */
package com.ixsalia.order.entity

import androidx.annotation.Keep
import com.squareup.moshi.Json

@Keep
data class OrderProductTaxListEntity(
        @Json(name = "taxID")
        val taxID: Long,
        @Json(name = "productID")
        val productID: Long,
        @Json(name = "taxType")
        val taxType: Int,
        @Json(name = "taxName")
        val taxName: String,
        @Json(name = "taxValue")
        val taxValue: Double
)
