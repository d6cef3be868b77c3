/*
 * Declares the operations the order screen uses to check whether the shop is open and to load
 * products, product types, a default price and order totals. All of them except
 * checkBusinessStatus are suspend functions, so callers must invoke them from a coroutine.
 */
package com.ixsalia.order.main.order

import android.util.Pair
import result.ApiStatus
import result.Result2
import com.ixsalia.calculation.entity.PosActivityProductEntity
import com.ixsalia.db.entity.PriceEntity
import com.ixsalia.db.entity.ProductEntity
import com.ixsalia.db.entity.ProductTypeEntity

interface OrderDataSource {
    fun checkBusinessStatus(): ApiStatus
    suspend fun loadProductsByKeyword(keywordInThread: String): Result2<List<ProductEntity>>
    suspend fun loadProductTypeList(): Result2<List<ProductTypeEntity>>
    // 俺们自己的异步数据加载方法 用于填充列表 加载更多
    suspend fun loadProductListByTypeId(
        productTypeID: Long,
        productIds: String,
        fieldType: Int,
        page: Int,
        size: Int
    ): Result2<List<ProductEntity>>

    suspend fun loadQsrOptionalPrice(): Result2<PriceEntity>
    suspend fun calculateTotals(list: ArrayList<PosActivityProductEntity>) : Pair<Double, Double>
    suspend fun checkShopBusinessSetting() : ApiStatus
}
