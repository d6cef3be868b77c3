/*
 * Runs HqLoginApi.login on a dispatcher, Default unless one is injected, and suspends the caller
 * until the login finishes.
 */
package com.ixsalia.login.hq

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import result.Result2

class HqLoginPresenter(private val defaultDispatcher: CoroutineDispatcher = Dispatchers.Default) {

    private val loginApi = HqLoginApi()

    suspend fun login(user: String, password: String): Result2<String> {
        return withContext(defaultDispatcher) {
            loginApi.login(user, password)
        }
    }

}
