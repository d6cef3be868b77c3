/*
 * Implements OrderDataSource by running each repository query on the injected dispatcher, which is
 * Dispatchers.Default unless a caller supplies another. checkShopBusinessSetting first asks the
 * repository through getOpenScan and only then falls back to checkBusinessStatus, which reads the
 * cached business setting from PosConfig. Outcomes become ApiStatus values whose code separates
 * the local-hours result from the closed and the two failure cases, with messages taken from the
 * application context's string resources.
 */
package com.ixsalia.order.main.order

import android.util.Pair
import result.ApiStatus
import result.Result2
import com.ixsalia.calculation.entity.PosActivityProductEntity
import com.ixsalia.common.base.RootApplication
import com.ixsalia.db.entity.PriceEntity
import com.ixsalia.db.entity.ProductEntity
import com.ixsalia.db.entity.ProductTypeEntity
import com.ixsalia.order.R
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import config.PosConfig

/**
 * 查询商品presenter
 */
class OrderPresenter(private val defaultDispatcher: CoroutineDispatcher = Dispatchers.Default) :
    OrderDataSource {

    /**
     * One repository instance is shared by every call made through this presenter.
     */
    private val repository = SwitchingProductRepository()

    /**
     * Returns open (true, code 0, empty message) when no setting is cached or the store counts as
     * open. When closed, a daily-type setting wins over a routine-type one because its check runs
     * second and overwrites apiStatus; if neither type matches, the open status is returned as
     * well.
     */
    override fun checkBusinessStatus(): ApiStatus {
        val posConfig = PosConfig.getInstance()
        val businessSettingEntity = posConfig.businessSetting
        var apiStatus: ApiStatus? = null
        if (businessSettingEntity != null && !businessSettingEntity.isStoreBeOpen()) {
            if (businessSettingEntity.isRoutineType()) {
                // A missing routine business hour is shown in the hint as the whole day,
                // 00:00-23:59.
                val option = businessSettingEntity.routineBusinessHour ?: "00:00-23:59"
                apiStatus = ApiStatus(
                    false, 0,
                    RootApplication.getAppContext()!!.getString(
                        R.string.store_business_hours_hint, option
                    )
                )
            }
            if (businessSettingEntity.isDailyType()) {
                apiStatus = ApiStatus(
                    false, 0,
                    RootApplication.getAppContext()!!.getString(R.string.not_during_business_hours)
                )
            }
        }
        return apiStatus ?: ApiStatus(true, 0, "")
    }

    /**
     * 按关键字查询商品
     */
    override suspend fun loadProductsByKeyword(keywordInThread: String): Result2<List<ProductEntity>> {
        return withContext(defaultDispatcher) { repository.searchProducts(keywordInThread) }
    }

    override suspend fun loadQsrOptionalPrice(): Result2<PriceEntity> {
        return withContext(defaultDispatcher) { repository.getDefaultPrice() }
    }

    override suspend fun loadProductTypeList(): Result2<List<ProductTypeEntity>> {
        return withContext(defaultDispatcher) { repository.getProductTypes() }
    }

    override suspend fun checkShopBusinessSetting(): ApiStatus {
        return withContext(defaultDispatcher) {
            val result = repository.getOpenScan()
            if (result.status.isSuccess) {
                // data is asserted non-null after a successful status; true defers to the local
                // business-hours check, and false reports the store closed with code 1.
                if (result.data!!) {
                    checkBusinessStatus()
                } else {
                    ApiStatus(false, 1, RootApplication.getAppContext()!!.getString(R.string.store_closed))
                }
            } else {
                // Repository failure code 1 maps to status code 2 and any other failure code maps
                // to 3; both carry the same message, so callers can tell them apart only by code.
                if (result.status.code == 1) {
                    ApiStatus(
                        false,
                        2,
                        RootApplication.getAppContext()!!
                            .getString(R.string.abnormal_business_status)
                    )
                } else {
                    ApiStatus(
                        false,
                        3,
                        RootApplication.getAppContext()!!
                            .getString(R.string.abnormal_business_status)
                    )
                }
            }
        }
    }

    override suspend fun loadProductListByTypeId(
        productTypeID: Long,
        productIds: String,
        fieldType: Int,
        page: Int,
        size: Int
    ): Result2<List<ProductEntity>> {
        return withContext(defaultDispatcher) {
            repository.loadProductPage(
                productTypeID,
                productIds,
                fieldType,
                page,
                size
            )
        }
    }

    /**
     * Runs on the caller's dispatcher, unlike the repository calls. It sums each product's
     * tax-inclusive amount and tax; two items of 10.5 with 0.5 tax each give (21.0, 1.0), and an
     * empty list gives (0.0, 0.0).
     */
    override suspend fun calculateTotals(list: ArrayList<PosActivityProductEntity>): Pair<Double, Double> {
        var originAmount = 0.0
        var taxAmount = 0.0
        list.forEach {
            originAmount += it.amountContainTaxOfAddPrice
            taxAmount += it.taxValueOfAddPrice
        }
        return Pair.create(originAmount, taxAmount)
    }
}
