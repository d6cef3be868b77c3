/*
 * Non-suspending data-access contract implemented by the remote repository, the stub repository
 * and the router.
 */
package com.ixsalia.login.setting

import app.shopinfo.ShopInfoEntity
import result.Result2

interface SettingRepository {

    fun downloadDb(): Result2<String>

    fun getShopInfo(userID: String): Result2<ShopInfoEntity>

    fun getProductCount(): Result2<Long>

}
