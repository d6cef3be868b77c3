/*
 * Runs PayInfoManager's pay-info load and online pay-config fetch on a dispatcher,
 * Dispatchers.Default unless another is injected. Each suspend function returns that call's result
 * to the caller.
 */
package com.ixsalia.login.function

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FunctionPresenter(
        private val defaultDispatcher: CoroutineDispatcher = Dispatchers.Default
) {
    private val repository = PayInfoManager()

    suspend fun initWalletAccount() = withContext(defaultDispatcher) {
        repository.loadPayInfo()
    }

    suspend fun getPayType() = withContext(defaultDispatcher) {
        repository.fetchOnlinePayConfig()
    }
}
