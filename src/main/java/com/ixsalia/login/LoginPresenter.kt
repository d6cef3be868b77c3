/*
 * Runs PosLoginService.login on a background dispatcher, Dispatchers.Default unless another is
 * injected, so main-thread callers can await it.
 */
package com.ixsalia.login

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoginPresenter(private val defaultDispatcher: CoroutineDispatcher = Dispatchers.Default) {

    private val repository = PosLoginService()

    suspend fun toLoginAndDownloadDb(user: String, password: String) = withContext(defaultDispatcher) {
        repository.login(user, password)
    }
}
