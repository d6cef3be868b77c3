/*
 * Returns fixed successful results with no I/O: an empty string, a shop entity of empty strings,
 * and a product count of zero.
 */
package com.ixsalia.login.setting

import app.shopinfo.ShopInfoEntity
import result.ApiStatus
import result.Result2

class StubSettingRepository : SettingRepository {

    override fun downloadDb(): Result2<String> {
        return Result2(ApiStatus(true, 0, ""), "")
    }

    override fun getShopInfo(userID: String): Result2<ShopInfoEntity> {
        return Result2(ApiStatus(true, 0, ""), ShopInfoEntity("", "", ""))
    }

    override fun getProductCount(): Result2<Long> {
        return Result2(ApiStatus(true, 0, ""), 0L)
    }

}
