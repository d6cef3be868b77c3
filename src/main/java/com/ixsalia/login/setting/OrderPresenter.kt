/*
 * Suspending contract the settings view model calls to fetch the product count and shop info, and
 * to trigger a database download.
 */
package com.ixsalia.login.setting

import app.shopinfo.ShopInfoEntity
import result.Result2

interface OrderPresenter {

    suspend fun getProductCount(): Result2<Long>

    suspend fun getShopInfo(userID: String): Result2<ShopInfoEntity>

    suspend fun downloadDb(): Result2<String>

}
