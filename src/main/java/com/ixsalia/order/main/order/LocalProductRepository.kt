/*
 * Serves product, category and price reads from the on-device database. Each method opens a query
 * or table helper bound to the application instance, reads through it, and closes it before
 * returning. Exceptions are caught and turned into a failed ApiStatus carrying the exception
 * message, paired with an empty list. Callers therefore check the status instead of catching
 * exceptions.
 */
package com.ixsalia.order.main.order

import com.ixsalia.common.base.RootApplication
import com.ixsalia.db.entity.PriceEntity
import com.ixsalia.db.entity.ProductEntity
import com.ixsalia.db.entity.ProductTypeEntity
import result.ApiStatus
import result.Result2
import model.PriceTable
import app.attribute.ProductQuery
import model.ProductTypeTable
import app.config.ShopSettings

class LocalProductRepository: ProductRepository {

    override fun searchProducts(keywordInThread: String): Result2<List<ProductEntity>> {
        // Declared nullable outside the try so the finally block can close it; if construction
        // throws it stays null and the safe call skips close.
        var model: ProductQuery? = null
        return try {
            model = ProductQuery(RootApplication.getInstance()!!)
            val data = model.searchProducts(keywordInThread, false)
            Result2(ApiStatus(true, 0, ""), data)
        } catch (e: Exception) {
            Result2(ApiStatus(false, 0, e.message ?: ""), ArrayList())
        } finally {
            model?.close()
        }
    }

    /**
     * Always reports scanning as enabled, with a success status.
     */
    override fun getOpenScan(): Result2<Boolean> {
        return Result2(ApiStatus(true, 0, ""), true)
    }

    override fun getDefaultPrice(): Result2<PriceEntity> {
        val priceTable = PriceTable(RootApplication.getInstance())
        val data = priceTable.queryPrice("01")
        priceTable.close()
        return Result2(ApiStatus(true, 0, ""), data)
    }

    override fun loadProductPage(
        productTypeID: Long,
        productIds: String,
        fieldType: Int,
        page: Int,
        size: Int
    ): Result2<List<ProductEntity>> {
        var query: ProductQuery? = null
        return try {
            query = ProductQuery(RootApplication.getInstance()!!)
            // A fieldType of 92 looks products up by the productIds string; any other value lists
            // the products of productTypeID. Both paths order results by ShopSettings.productSort.
            val data = if (fieldType == 92) {
                query.getProductsByIds(productIds, ShopSettings.productSort)
            } else {
                query.getProductsByType(productTypeID, ShopSettings.productSort)
            }
            Result2(ApiStatus(true, 0, ""), data)
        } catch (e: Exception) {
            Result2(ApiStatus(false, 0, e.message ?: ""), ArrayList())
        }finally {
            query?.close()
        }
    }

    override fun getProductTypes(): Result2<List<ProductTypeEntity>> {
        var model: ProductTypeTable? = null
        return try {
            model = ProductTypeTable(RootApplication.getInstance()!!)
            val data = model.queryProductTypes(true, null)
            Result2(ApiStatus(true, 0, ""), data)
        } catch (e: Exception) {
            Result2(ApiStatus(false, 0, e.message ?: ""), ArrayList())
        } finally {
            model?.close()
        }
    }

}
