/*
 * Only getOpenScan reaches the network: it posts the shop credentials from ShopSettings to the
 * shop-info endpoint and reads an openScan flag from the JSON reply. getDefaultPrice reads the
 * same on-device price table as the local repository. The remaining methods return a success
 * status with empty data.
 */
package com.ixsalia.order.main.order

import com.ixsalia.common.CommonUrl
import com.ixsalia.common.base.RootApplication
import com.ixsalia.db.entity.PriceEntity
import com.ixsalia.db.entity.ProductEntity
import com.ixsalia.db.entity.ProductTypeEntity
import com.ixsalia.util.network.HttpRequest
import result.ApiStatus
import result.Result2
import app.util.StringUtils
import model.PriceTable
import app.config.ShopSettings
import org.json.JSONObject

class RemoteProductRepository : ProductRepository {

    override fun searchProducts(keywordInThread: String): Result2<List<ProductEntity>> {
        return Result2(ApiStatus(true, 0, ""), ArrayList())
    }

    override fun getOpenScan(): Result2<Boolean> {
        val json = JSONObject()
        // A failure while building the request body is only logged, so the request still goes out
        // with whatever fields were added.
        try {
            json.put("sUserPhone", ShopSettings.userPhone)
            json.put("nShopID", ShopSettings.shopId)
            json.put("sUserPassword", ShopSettings.userPassword)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            val userInfoResult: String = HttpRequest.postEncryptedForString(json.toString(), CommonUrl.getShopInfo, 1)
            // A blank reply yields a failed status with code 1 but a value of true.
            return if (StringUtils.isBlank(userInfoResult)) {
                Result2(ApiStatus(false, 1, ""), true)
            } else {
                JSONObject(userInfoResult).run {
                    // A reply without openScan counts as success with scanning enabled. A
                    // malformed reply, or a flag that cannot be read as a boolean, throws and
                    // falls to the catch, which returns false.
                    if (has("openScan")) {
                        return Result2(ApiStatus(true, 0, ""), getBoolean("openScan"))
                    } else {
                        return Result2(ApiStatus(true, 0, ""), true)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return Result2(ApiStatus(false, 0, e.message ?: ""), false)
        }
    }

    override fun getDefaultPrice(): Result2<PriceEntity> {
        val priceTable = PriceTable(RootApplication.getInstance())
        val data = priceTable.queryPrice("01")
        priceTable.close()
        return Result2(ApiStatus(true, 0, ""), data)
    }

    override fun loadProductPage(
        productID: Long,
        productIds: String,
        fieldType: Int,
        page: Int,
        size: Int
    ): Result2<List<ProductEntity>> {
        return Result2(ApiStatus(true, 0, ""), ArrayList())
    }

    override fun getProductTypes(): Result2<List<ProductTypeEntity>> {
        return Result2(ApiStatus(true, 0, ""), ArrayList())
    }

}
