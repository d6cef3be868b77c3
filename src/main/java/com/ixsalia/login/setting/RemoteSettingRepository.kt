/*
 * Answers settings queries from local table models and a database download inherited from
 * DownloadIxsaliaDb, wrapping each outcome in a Result2. The download and the product count turn
 * any thrown exception into a failed status carrying its message. Shop info always reports success
 * and falls back to ShopSettings values on error. Each query opens its models against
 * RootApplication.instance and closes them in finally.
 */
package com.ixsalia.login.setting

import app.attribute.ProductQuery
import app.attribute.ShopTableModel
import app.attribute.UserTableModel
import app.config.ShopSettings
import app.shopinfo.ShopInfoEntity
import com.ixsalia.common.base.RootApplication
import com.ixsalia.login.download.DownloadIxsaliaDb
import result.ApiStatus
import result.Result2

class RemoteSettingRepository : DownloadIxsaliaDb(), SettingRepository {

    override fun downloadDb(): Result2<String> {
        return try {
            val downloadDb = downloadDbFile(ShopSettings.userPhone, ShopSettings.userPassword)
            // The download's own status is passed through unchanged, while the data is always an
            // empty string.
            Result2(downloadDb.status, "")
        } catch (e: Exception) {
            Result2(ApiStatus(false, 0, e.message ?: ""), "")
        }
    }

    override fun getShopInfo(userID: String): Result2<ShopInfoEntity> {
        val userTableModel = UserTableModel(RootApplication.instance)
        val shopTableModel = ShopTableModel(RootApplication.instance)
        var shopInfoEntity: ShopInfoEntity
        try {
            val userName = userTableModel.getUserName(userID)
            val userPhone = userTableModel.getUserPhone(userID)
            // A missing shopInfo row yields an empty shop name rather than an error.
            val shopName: String = if (shopTableModel.shopInfo != null) shopTableModel.shopInfo.shopName else ""
            shopInfoEntity = ShopInfoEntity(userName, userPhone, shopName)
        } catch (e: Exception) {
            shopInfoEntity = ShopInfoEntity(ShopSettings.userName, ShopSettings.userPhone, "")
        } finally {
            userTableModel.close()
            shopTableModel.close()
        }
        // Success is reported even when the entity came from the catch-block fallback.
        return Result2(ApiStatus(true, 0, ""), shopInfoEntity)
    }

    override fun getProductCount(): Result2<Long> {
        var productBusinessModel: ProductQuery? = null
        try {
            productBusinessModel = ProductQuery(RootApplication.instance!!)
            val data = productBusinessModel.searchProducts("", false)
            val result = Result2(ApiStatus(true, 0, ""), data.size.toLong())
            return result
        } catch (e: Exception) {
            val data: Long = 0
            val result = Result2(ApiStatus(false, 0, e.message ?: ""), data)
            return result
        } finally {
            // The safe call is needed because the model stays null if its constructor threw.
            productBusinessModel?.close()
        }
    }

}
