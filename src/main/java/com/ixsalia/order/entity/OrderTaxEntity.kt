package com.ixsalia.order.entity

import androidx.annotation.Keep
import com.squareup.moshi.Json
import java.util.ArrayList

/**
 * 描述： 订单的税费
 */
@Keep
data class OrderTaxEntity(
        @Json(name = "taxList")
        val taxList: ArrayList<OrderTaxListEntity>,
        @Json(name = "taxAmount")
        val taxAmount: Double,
        @Json(name = "baseAmount")
        val baseAmount: Double,
        @Json(name = "feeType")
        val feeType: Int)
