/*
 * Turns the general connectivity status into a Boolean flow that reports true only after a
 * blocking HTTP GET health check succeeds. A status other than AVAILABLE emits false at once, with
 * no health check. transformLatest cancels any running check loop when a new status arrives. While
 * connected but unhealthy, the check repeats with growing delays, and each result is emitted.
 */
package com.stripe.core.connectivity

import java.util.concurrent.TimeUnit
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.isActive
import okhttp3.OkHttpClient
import okhttp3.Request
import kotlin.coroutines.coroutineContext

/**
 * Holds no mutable state; each read of networkConnectivityState builds a new flow, so each
 * collector runs its own check loop.
 */
internal class DefaultArmadaNetworkConnectivityRepository(
    private val connectivityRepository: ConnectivityRepository,
    private val httpClient: OkHttpClient,
) : ArmadaNetworkConnectivityRepository {

    @OptIn(ExperimentalCoroutinesApi::class)
    override val networkConnectivityState: Flow<Boolean>
        get() = connectivityRepository.generalConnectivityStatusFlow
            .map { status ->
                when (status) {
                    ConnectivityStatus.AVAILABLE -> true
                    // UNKNOWN counts as offline, so no health check runs until AVAILABLE arrives.
                    ConnectivityStatus.UNAVAILABLE,
                    ConnectivityStatus.UNKNOWN -> false
                }
            }
            .transformLatest { isConnected ->
                if (!isConnected) {
                    emit(false)
                } else {
                    // The backoff starts again from the initial delay each time connectivity
                    // becomes available.
                    var delay = INITIAL_DELAY

                    do {
                        val isHealthy = try {
                            val request = Request.Builder()
                                .url(HEALTH_CHECK_URL)
                                .get()
                                .build()

                            val call = httpClient.newCall(request)
                            val response = call.execute()

                            response.use {
                                // Closing the body inside use releases the connection, since only
                                // the status code matters.
                                response.body?.close()
                                response.isSuccessful
                            }
                        } catch (e: Throwable) {
                            // Any exception during the request counts as unhealthy, which leads to
                            // a retry.
                            false
                        }
                        emit(isHealthy)

                        // Back off exponentially until the health check succeeds.
                        if (!isHealthy) {
                            delay(delay)
                            // Example: the waits go 100, 200, 400, 800 ms and so on, doubling
                            // until they reach the 60000 ms cap.
                            delay = (delay * RETRY_FACTOR).coerceAtMost(MAX_DELAY)
                        }
                    } while (coroutineContext.isActive && !isHealthy)

                    // Only confirm connectivity if the loop ended on a successful check.
                    if (coroutineContext.isActive) {
                        emit(true)
                    }
                }
            }

    companion object {
        private val INITIAL_DELAY = TimeUnit.MILLISECONDS.toMillis(100L)
        private val MAX_DELAY = TimeUnit.MINUTES.toMillis(1L)

        private const val HEALTH_CHECK_URL = "https://api.stripe.com/healthcheck"
        private const val RETRY_FACTOR = 2
    }
}
