/*
 * Forwards each call to a cached repository chosen from ShopSettings.isRemote: true selects
 * StubSettingRepository and false selects RemoteSettingRepository. The flag is re-read on every
 * call, so flipping it replaces the cached instance, while an unchanged flag reuses it.
 */
package com.ixsalia.login.setting

import app.config.ShopSettings
import app.shopinfo.ShopInfoEntity
import com.ixsalia.login.download.DownloadIxsaliaDb
import result.Result2

open class SettingRepositoryRouter : DownloadIxsaliaDb(), SettingRepository {

    private var repository: SettingRepository? = null


    private fun selectRepository(): SettingRepository {
        val authentication = repository
        if (ShopSettings.isRemote) {
            if (authentication == null || authentication is RemoteSettingRepository) {
                repository = StubSettingRepository()
            }
        } else {
            if (authentication == null || authentication is StubSettingRepository) {
                repository = RemoteSettingRepository()
            }
        }
        // The assertion holds because both branches assign when the cache is null.
        return repository!!
    }

    override fun downloadDb(): Result2<String> {
        return selectRepository().downloadDb()
    }

    override fun getShopInfo(userID: String): Result2<ShopInfoEntity> {
        return selectRepository().getShopInfo(userID)
    }

    override fun getProductCount(): Result2<Long> {
        return selectRepository().getProductCount()
    }

}
