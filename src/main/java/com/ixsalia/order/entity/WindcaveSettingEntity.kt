package com.ixsalia.order.entity

import androidx.annotation.Keep

/**
 * Windcave付款方式需要用到的配置
 */
@Keep
data class WindcaveSettingEntity(
    val baseUrl: String = "https://sec.windcave.com/hit/pos.aspx",
    val user: String = "",
    val key: String = "",
    val deviceId: String = "",
    val stationId: String = "",
    val cur: String = "NZD",
    val posName: String = "POS 1",
    val posVersion: String = "Pos V1",
    val vendorId: String = "PXVendor",
    val myReference: String = "My Reference"
)
