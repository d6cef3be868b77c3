/*
 * Fetches the stored chain accounts from ChainAccountStore on a coroutine dispatcher, which is
 * Dispatchers.Default unless another is passed. This keeps the Gson parsing off the caller's
 * thread.
 */
package com.ixsalia.login.hq.account

import com.ixsalia.login.hq.entity.ChainAccountEntity
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class HqAccountSelectionPresenter(private val defaultDispatcher: CoroutineDispatcher = Dispatchers.Default) {
    private val repository: ChainAccountStore = ChainAccountStore()

    suspend fun loadChainAccounts(): List<ChainAccountEntity> {
        return withContext(defaultDispatcher) {
            repository.getChainAccounts()
        }
    }

}
