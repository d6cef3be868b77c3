/*
 * One shop of a chain account, where every field except id may be null.
 */
package com.ixsalia.login.hq.entity

import androidx.annotation.Keep

@Keep
data class ShopListEntity(val id: Long, val name: String?, val phone: String?, val address: String?, val gpsAddress: Any?, val image: String?)
