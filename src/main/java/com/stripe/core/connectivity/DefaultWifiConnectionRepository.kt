/*
 * Manages Wi-Fi scanning and connection attempts, exposing scan results, connection progress,
 * authentication outcome and saved networks as flows. Connect calls record the attempt's metadata,
 * reset the result to None and hand the configuration to WifiConfigurationUtilities. The
 * registered WifiStateBroadcastReceiver then writes the processing flag and authentication result.
 * Two collectors started at construction react to those flows: on Success they save the attempted
 * configuration, and they log and clear the attempt metadata. Scanning runs as a single
 * replaceable job that retries startScan, while refreshWifiScanResults pulls and transforms the
 * platform's latest results.
 */
package com.stripe.core.connectivity

import android.annotation.SuppressLint
import android.content.Context
import android.content.IntentFilter
import android.net.wifi.ScanResult
import android.net.wifi.WifiConfiguration
import android.net.wifi.WifiManager
import androidx.annotation.VisibleForTesting
import com.stripe.jvmcore.logging.terminal.log.Log
import com.stripe.jvmcore.strings.surroundInDoubleQuotes
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

internal class DefaultWifiConnectionRepository(
    context: Context,
    private val wifiManager: WifiManager,
    private val wifiConfigurationStore: WifiConfigurationStore,
    private val coroutineDispatcher: CoroutineDispatcher,
    private val signalConvertor: ((level: Int) -> SignalStrength),
    private val logger: Log,
    private val connectivityLogger: ConnectivityLogger
) : WifiConnectionRepository {

    /**
     * Holds the attempt currently awaiting an outcome. The connect methods set it before
     * connecting, and the init collectors clear it once a non-None result is handled or processing
     * stops with no result.
     */
    private var _inProcessWifiConnectionAttempt: WifiConnectionAttemptMetadata? = null

    /**
     * Holds at most one running scan job; updateScanJob swaps it atomically so the previous job
     * can be cancelled.
     */
    private val _scanJob: AtomicReference<Job?> = AtomicReference(null)

    private val _wifiScanResultsFlow = MutableStateFlow<List<WifiScanResult>>(emptyList())
    override val wifiScanResultsFlow = _wifiScanResultsFlow.asStateFlow()

    private val _isWifiConnectionProcessing = MutableStateFlow<Boolean>(false)
    override val isWifiConnectionProcessing = _isWifiConnectionProcessing.asStateFlow()

    private val _wifiAuthenticationResult =
        MutableStateFlow<WifiAuthenticationResult>(WifiAuthenticationResult.None)
    override val wifiAuthenticationResult = _wifiAuthenticationResult.asStateFlow()

    override val savedWifiConfigsFlow =
        wifiConfigurationStore.configuredNetworksFlow

    init {
        // A result of None is ignored because connectToWifiNetwork resets the flow to None at the
        // start of every attempt. Any other result ends the attempt, but it is logged only when
        // the attempt came from a scan result.
        wifiAuthenticationResult
            .onEach { result ->
                _inProcessWifiConnectionAttempt?.let {
                    if (result == WifiAuthenticationResult.Success) {
                        wifiConfigurationStore.saveWifiConfiguration(
                            it.inProcessWifiConfig
                        )
                    }
                    if (result != WifiAuthenticationResult.None) {
                        it.wifiScanResult?.let { wifiScanResult ->
                            connectivityLogger.logWifiConnectionEventAttempt(
                                wifiScanResult.originalScanResult,
                                result
                            )
                        }
                        _inProcessWifiConnectionAttempt = null
                    }
                }
            }.launchIn(CoroutineScope(coroutineDispatcher))

        isWifiConnectionProcessing.onEach { isProcessing ->
            // Whenever an attempt ends without a pending result, clear the wifi connection attempt
            // metadata; a pending result clears it once handled above
            if (isProcessing.not() && _wifiAuthenticationResult.value == WifiAuthenticationResult.None) {
                _inProcessWifiConnectionAttempt = null
            }
        }.launchIn(
            CoroutineScope(
                coroutineDispatcher
            )
        )
    }

    /**
     * Built after the first init block, since property initializers and init blocks run in textual
     * order. It receives the mutable flows, so it is what moves them out of their initial values.
     */
    @VisibleForTesting
    internal val wifiStateBroadcastReceiver =
        WifiStateBroadcastReceiver(_isWifiConnectionProcessing, _wifiAuthenticationResult, logger)

    /**
     * Registration is a side effect of construction, limited to supplicant state change
     * broadcasts.
     */
    init {
        context.registerReceiver(
            wifiStateBroadcastReceiver,
            IntentFilter(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION)
        )
    }

    private suspend fun connectToSupportedWifiNetwork(
        wifiScanResult: WifiScanResult,
        password: String
    ) {
        val wifiConfiguration = WifiConfigurationUtilities.wifiConfigFromWifiScanResult(
            wifiScanResult,
            password
        )
        // Set before connecting so the collectors can find the attempt when the receiver publishes
        // a result.
        _inProcessWifiConnectionAttempt = WifiConnectionAttemptMetadata(
            inProcessWifiConfig = wifiConfiguration,
            wifiScanResult = wifiScanResult
        )
        connectToWifiNetwork(wifiConfiguration)
    }

    private fun updateScanJob(job: Job? = null) {
        // getAndSet returns the previous job, so only the job being replaced is cancelled, never
        // the new one.
        val oldJob = _scanJob.getAndSet(job)
        oldJob?.let {
            oldJob.cancel()
            logger.d("Existing WiFi scan cancelled.")
        }
    }

    override suspend fun connectToWifiNetwork(wifiScanResult: WifiScanResult, password: String) = withContext(coroutineDispatcher) {
        // Networks with UNSUPPORTED security are skipped without error and without touching any
        // flow.
        if (wifiScanResult.security != WifiSecurity.UNSUPPORTED) {
            connectToSupportedWifiNetwork(wifiScanResult, password)
        }
    }

    override suspend fun connectToWifiNetworkWithWPASecurity(
        networkName: String,
        password: String,
        isHidden: Boolean
    ) = withContext(coroutineDispatcher) {
        val wifiConfiguration = WifiConfigurationUtilities.wifiConfigFromSSIDAndPassword(
            networkName, password, isHidden
        )
        // There is no scan result here, so a Success still saves the configuration but no attempt
        // event is logged.
        _inProcessWifiConnectionAttempt = WifiConnectionAttemptMetadata(inProcessWifiConfig = wifiConfiguration)
        connectToWifiNetwork(wifiConfiguration)
    }

    override suspend fun forgetWifiConfiguration(wifiConfiguration: WifiConfiguration) =
        withContext(coroutineDispatcher) {
            // Removes the network from the platform before dropping it from the local store.
            WifiConfigurationUtilities.forgetWifiConfiguration(wifiManager, wifiConfiguration)
            wifiConfigurationStore.forgetWifiConfiguration(wifiConfiguration)
        }

    override fun getWifiConfiguration(wifiSSID: WifiSSID): WifiConfiguration? {
        return wifiConfigurationStore.getWifiConfiguration(wifiSSID)
    }

    @SuppressLint("MissingPermission")
    override suspend fun refreshWifiScanResults() = withContext(coroutineDispatcher) {
        // Replaces the whole list, so networks missing from the latest platform results disappear.
        _wifiScanResultsFlow.value = transformScanResults(wifiManager.scanResults)
    }

    /**
     * If a scan is in progress, calling this function will stop the existing scan and request a new
     * scan.
     */
    override suspend fun scanForWifiNetworks() {
        // Cancels any running scan before the replacement job is launched.
        updateScanJob(null)
        logger.d("Initiating WiFi network scan")
        updateScanJob(
            CoroutineScope(coroutineDispatcher).launch {
                var isScanStarted = false
                var iteration = 0
                val maxAttempts = 5

                // The delay follows every call, including a successful one. If startScan first
                // returns true on the third call, iteration is 3. If all five fail, iteration
                // reaches 6, the loop stops and the message reports 5 failed attempts.
                while (!isScanStarted && ++iteration <= maxAttempts) {
                    isScanStarted = wifiManager.startScan()
                    delay(1000)
                }

                if (isScanStarted) {
                    logger.d("Successfully started WiFi scan after $iteration attempt(s)")
                } else {
                    logger.d("Aborted WiFi scan after ${iteration - 1} failed attempts")
                }

                // Clears the reference so a later updateScanJob has no finished job to cancel.
                _scanJob.set(null)
            }
        )
    }

    /**
     * This methods filters Wi-Fi networks with empty SSIDs, sorts them by Wi-Fi signal strength, and
     * removes duplicate Wi-Fi networks, preferring the one with stronger signal strength.
     */
    override fun transformScanResults(scanResults: List<ScanResult>): List<WifiScanResult> {
        // Blank SSIDs are dropped and the rest are quoted. After an ascending sort by level,
        // associateBy keeps the last entry per SSID, which is the strongest. For example, "Home"
        // at levels 1 and 3 keeps level 3. Grouping by level with sorted keys yields a
        // weakest-first list, alphabetical by SSID within each level.
        return scanResults
            .filterNot { it.SSID.isBlank() }
            .map {
                val ssid = WifiSSID(it.SSID.surroundInDoubleQuotes())
                val security = WifiSecurity.fromCapabilities(it.capabilities)
                WifiScanResult(
                    ssid = ssid,
                    security = security,
                    signalStrength = signalConvertor(it.level),
                    originalScanResult = it
                )
            }
            .sortedBy { it.signalStrength.level }
            .associateBy { it.ssid.value }
            .values
            .groupBy { it.signalStrength.level }
            .let { resultsByLevel ->
                // Within the same signal level, order networks by SSID
                resultsByLevel.keys.sorted().flatMap { level ->
                    resultsByLevel[level]?.sortedBy { it.ssid.value } ?: emptyList()
                }
            }
    }

    override fun updateWifiConfiguration(wifiConfiguration: WifiConfiguration) {
        wifiConfigurationStore.saveWifiConfiguration(wifiConfiguration)
    }

    /**
     * Forces a Wi-Fi connection to a [WifiConfiguration].
     */
    override suspend fun connectToWifiNetwork(wifiConfiguration: WifiConfiguration) = withContext(coroutineDispatcher) {
        // Raising the flag and resetting the result before connecting means a result that arrives
        // afterwards belongs to this attempt. The None value also stops the first collector from
        // acting on a stale result.
        _isWifiConnectionProcessing.value = true
        _wifiAuthenticationResult.value = WifiAuthenticationResult.None
        WifiConfigurationUtilities.connectToNetwork(wifiManager, wifiConfiguration)
    }

    /**
     * Pairs the configuration to save on Success with the optional scan result used for connection
     * logging.
     */
    data class WifiConnectionAttemptMetadata(
        val inProcessWifiConfig: WifiConfiguration,
        val wifiScanResult: WifiScanResult? = null
    )
}
