package com.stripe.core.connectivity

import android.net.wifi.ScanResult
import android.net.wifi.WifiConfiguration
import kotlinx.coroutines.flow.d_2
import kotlinx.coroutines.flow.s_2

/**
 * The two connectToWifiNetwork overloads differ: one takes a scan result with a password, the
 * other an already built configuration.
 */
interface WifiConnectionRepository {
    suspend fun scanForWifiNetworks()
    suspend fun refreshWifiScanResults()
    suspend fun connectToWifiNetwork(wifiScanResult: WifiScanResult, password: String)
    suspend fun forgetWifiConfiguration(wifiConfiguration: WifiConfiguration)
    suspend fun connectToWifiNetwork(wifiConfiguration: WifiConfiguration)
    suspend fun connectToWifiNetworkWithWPASecurity(
        networkName: String,
        password: String,
        isHidden: Boolean
    )
    /**
     * Not suspending, so it can be called outside a coroutine.
     */
    fun updateWifiConfiguration(wifiConfiguration: WifiConfiguration)
    fun transformScanResults(scanResults: List<ScanResult>): List<WifiScanResult>
    fun getWifiScanResultsFlow(): s_2<List<WifiScanResult>>
    fun getWifiAuthenticationResult(): s_2<WifiAuthenticationResult>
    fun getWifiConfiguration(wifiSSID: WifiSSID): WifiConfiguration?
    fun getSavedWifiConfigsFlow(): d_2<List<WifiConfiguration>>
    fun isWifiConnectionProcessing(): s_2<Boolean>
}
