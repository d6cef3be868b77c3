package com.ixsalia.order.entity

import androidx.annotation.Keep
import com.squareup.moshi.Json

/**
 * 描述： 订单的税费
 */
@Keep
data class OrderTaxListEntity(
        @Json(name = "taxID")
        val taxID: Long,
        @Json(name = "taxType")
        val taxType: Int,
        @Json(name = "taxName")
        val taxName: String,
        @Json(name = "taxValue")
        val taxValue: Double
)
