/*
 * Routes each call to a local or remote implementation, chosen by ShopSettings.isRemote at the
 * time of the call. The exception is getOpenScan, which always goes to a separately cached remote
 * instance. The active instance is kept between calls and replaced only when the setting no longer
 * matches its type.
 */
package com.ixsalia.order.main.order

import com.ixsalia.db.entity.PriceEntity
import com.ixsalia.db.entity.ProductEntity
import com.ixsalia.db.entity.ProductTypeEntity
import result.Result2
import app.config.ShopSettings

open class SwitchingProductRepository : ProductRepository {

    private var activeRepository: ProductRepository? = null

    /**
     * Held apart from activeRepository, so the instance that getOpenScan uses persists across mode
     * switches.
     */
    private var remoteRepository: ProductRepository? = null

    private fun getRemoteRepository(): ProductRepository {
        if (remoteRepository == null) {
            remoteRepository = RemoteProductRepository()
        }
        return remoteRepository!!
    }

    /**
     * Rechecks the setting on every call, so flipping isRemote takes effect on the next call. A
     * new instance is built only on first use or on a switch.
     */
    private fun getActiveRepository(): ProductRepository {
        if (ShopSettings.isRemote) {
            if (activeRepository == null || activeRepository is LocalProductRepository) {
                activeRepository = RemoteProductRepository()
            }
        } else {
            if (activeRepository == null || activeRepository is RemoteProductRepository) {
                activeRepository = LocalProductRepository()
            }
        }
        return activeRepository!!
    }

    override fun searchProducts(keywordInThread: String): Result2<List<ProductEntity>> {
        return getActiveRepository().searchProducts(keywordInThread)
    }

    /**
     * Uses the remote source even when isRemote is false.
     */
    override fun getOpenScan(): Result2<Boolean> {
        return getRemoteRepository().getOpenScan()
    }

    override fun getDefaultPrice(): Result2<PriceEntity> {
        return getActiveRepository().getDefaultPrice()
    }

    override fun loadProductPage(
        productTypeID: Long,
        productIds: String,
        fieldType: Int,
        page: Int,
        size: Int
    ): Result2<List<ProductEntity>> {
        return getActiveRepository().loadProductPage(productTypeID, productIds, fieldType, page, size)
    }

    override fun getProductTypes(): Result2<List<ProductTypeEntity>> {
        return getActiveRepository().getProductTypes()
    }

}
