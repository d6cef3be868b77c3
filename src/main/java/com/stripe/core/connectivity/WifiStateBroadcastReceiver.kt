/*
 * Turns Wi-Fi supplicant state broadcasts into an authentication result in the shared authResult
 * flow, then clears the shared isProcessing flag. onSupplicantState keeps a history of
 * intermediate states and decides only on COMPLETED or on a DISCONNECTED that follows SCANNING or
 * FOUR_WAY_HANDSHAKE, while each broadcast restarts a timeout that forces processing to end.
 */
package com.stripe.core.connectivity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.wifi.SupplicantState
import android.net.wifi.WifiManager.EXTRA_NEW_STATE
import android.os.Handler
import android.os.Looper
import androidx.annotation.VisibleForTesting
import com.stripe.jvmcore.logging.terminal.log.Log
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Listens to updates to the Wi-Fi supplicant state and derives the authentication result.
 */
internal class WifiStateBroadcastReceiver(
    private val isProcessing: MutableStateFlow<Boolean>,
    private val authResult: MutableStateFlow<WifiAuthenticationResult>,
    private val logger: Log
) : BroadcastReceiver() {
    /**
     * Intermediate states since the last result; DISCONNECTED and COMPLETED are never added, so
     * lastOrNull gives the state just before them.
     */
    private val supplicantStates: ArrayList<SupplicantState> = arrayListOf()
    private val handler = Handler(Looper.getMainLooper())

    companion object {
        private const val TIMEOUT_MILLIS: Long = 7500
    }

    override fun onReceive(context: Context, intent: Intent) {
        val newState = intent.getParcelableExtra(
            EXTRA_NEW_STATE,
            SupplicantState::class.java
        )
        newState?.let {
            onSupplicantState(newState)

            // Drops the pending timeout, so the 7.5 s window counts from the latest state rather
            // than the first.
            handler.removeCallbacksAndMessages(null)

            // Ensure that processing is set to false at some point
            handler.postDelayed({
                // Acts only if no result has ended processing yet.
                if (isProcessing.compareAndSet(expect = true, update = false)) {
                    supplicantStates.clear()
                    authResult.value = WifiAuthenticationResult.UnknownError
                }
            }, TIMEOUT_MILLIS)
        }
    }

    @VisibleForTesting
    internal fun onSupplicantState(
        suppState: SupplicantState
    ) {
        logger.d("New Wifi Supplicant State: $suppState")
        var isPossibleResultState = false
        var result: WifiAuthenticationResult? = null

        when (suppState) {
            // Example: SCANNING, ASSOCIATING, FOUR_WAY_HANDSHAKE, DISCONNECTED gives
            // InvalidPassword; a DISCONNECTED after any other state sets nothing and leaves
            // processing on.
            SupplicantState.DISCONNECTED -> when (supplicantStates.lastOrNull()) {
                SupplicantState.SCANNING -> {
                    result = WifiAuthenticationResult.InvalidSsid
                    isPossibleResultState = true
                }
                SupplicantState.FOUR_WAY_HANDSHAKE -> {
                    result = WifiAuthenticationResult.InvalidPassword
                    isPossibleResultState = true
                }
                else -> {
                }
            }
            SupplicantState.COMPLETED -> {
                result = WifiAuthenticationResult.Success
                isPossibleResultState = true
            }
            else -> {
                supplicantStates.add(suppState)
            }
        }

        result?.let {
            authResult.value = it
        }

        // The result is set before processing goes false, and the cleared history starts the next
        // attempt fresh.
        if (isPossibleResultState) {
            supplicantStates.clear()
            isProcessing.value = false
        }
    }
}
