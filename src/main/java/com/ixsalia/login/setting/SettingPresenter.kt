/*
 * Wraps each data-source call in withContext on an injected dispatcher, IO by default, so callers
 * can suspend from the main thread without blocking it. Results come back unchanged as Result2.
 * Tests can pass a different dispatcher through the constructor.
 */
package com.ixsalia.login.setting

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import result.Result2
import app.shopinfo.ShopInfoEntity

class SettingPresenter(
    private val defaultDispatcher: CoroutineDispatcher = Dispatchers.IO
) : OrderPresenter {
    private val dataSource = SettingRepositoryRouter()
    override suspend fun getProductCount(): Result2<Long> {
        return withContext(defaultDispatcher) {
            dataSource.getProductCount()
        }
    }

    override suspend fun downloadDb(): Result2<String> {
        return withContext(defaultDispatcher) {
            dataSource.downloadDb()
        }
    }

    override suspend fun getShopInfo(userID: String): Result2<ShopInfoEntity> {
        return withContext(defaultDispatcher) {
            dataSource.getShopInfo(userID)
        }
    }

}
