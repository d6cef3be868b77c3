/*
 * Contract for scanning, connecting to, saving and forgetting Wi-Fi networks; results,
 * authentication outcome, saved configurations and a busy flag are exposed as flows rather than
 * return values.
 */
package com.stripe.core.connectivity

import android.net.wifi.ScanResult
import android.net.wifi.WifiConfiguration
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

interface WifiConnectionRepository {
    suspend fun scanForWifiNetworks()
    suspend fun refreshWifiScanResults()
    /**
     * Two connect overloads: one from a scan result plus password, one from an existing
     * configuration.
     */
    suspend fun connectToWifiNetwork(wifiScanResult: WifiScanResult, password: String)
    suspend fun forgetWifiConfiguration(wifiConfiguration: WifiConfiguration)
    suspend fun connectToWifiNetwork(wifiConfiguration: WifiConfiguration)
    suspend fun connectToWifiNetworkWithWPASecurity(
        networkName: String,
        password: String,
        isHidden: Boolean
    )
    fun updateWifiConfiguration(wifiConfiguration: WifiConfiguration)
    fun transformScanResults(scanResults: List<ScanResult>): List<WifiScanResult>
    val wifiScanResultsFlow: StateFlow<List<WifiScanResult>>
    val wifiAuthenticationResult: StateFlow<WifiAuthenticationResult>
    /**
     * Synchronous lookup of a saved configuration, null when none.
     */
    fun getWifiConfiguration(wifiSSID: WifiSSID): WifiConfiguration?
    val savedWifiConfigsFlow: Flow<List<WifiConfiguration>>
    val isWifiConnectionProcessing: StateFlow<Boolean>
}
