/*
 * Defines the product data operations, each returning a Result2 that pairs an ApiStatus with the
 * data. This lets the local, remote and switching implementations be used interchangeably by
 * callers.
 */
package com.ixsalia.order.main.order

import com.ixsalia.db.entity.ProductEntity
import com.ixsalia.db.entity.ProductTypeEntity
import com.ixsalia.db.entity.PriceEntity
import result.Result2

interface ProductRepository {

    fun searchProducts(keywordInThread: String): Result2<List<ProductEntity>>

    fun getOpenScan(): Result2<Boolean>

    fun getDefaultPrice(): Result2<PriceEntity>

    fun loadProductPage(
        productTypeID: Long,
        productIds: String,
        fieldType: Int,
        page: Int,
        size: Int
    ): Result2<List<ProductEntity>>

    fun getProductTypes(): Result2<List<ProductTypeEntity>>

}
