/*
 * Runs the takeaway order fetch on a replaceable coroutine dispatcher, which defaults to
 * Dispatchers.Default.
 */
package com.ixsalia.order.main.web

import com.ixsalia.print.orders.TakeawayOrderDetail
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import result.Result2

class UrlCommonPresenter(
    private val defaultDispatcher: CoroutineDispatcher = Dispatchers.Default,
) {
    private val orderFetcher = TakeawayOrderFetcher()

    /**
     * The fetch runs inside withContext, so the caller suspends until the Result2 comes back.
     */
    suspend fun getOrderInfoByID(list: String): Result2<ArrayList<TakeawayOrderDetail>> {
        return withContext(defaultDispatcher) {
            orderFetcher.fetchTakeawayOrders(list)
        }
    }
}
