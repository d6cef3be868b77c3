/*
 * Chain account record with its shop list, read from stored JSON by Gson.
 */
package com.ixsalia.login.hq.entity

import androidx.annotation.Keep

@Keep
data class ChainAccountEntity(val id: Long, val name: String, val icon: String, val url: String, val symbol: String?, val shopList: List<ShopListEntity>)
