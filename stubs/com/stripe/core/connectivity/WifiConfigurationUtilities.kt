// Stand-in for the card-reader SDK's internal type WifiConfigurationUtilities (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.core.connectivity

import android.net.LinkAddress
import android.net.wifi.WifiConfiguration
import android.net.wifi.WifiManager
import java.net.Inet4Address
import java.net.InetAddress

object WifiConfigurationUtilities {
    fun getSupportedKeys(wifiConfiguration: WifiConfiguration): List<String>? = null
    fun getSupportedProtocols(wifiConfiguration: WifiConfiguration): List<String>? = null
    fun getAuthAlgorithms(wifiConfiguration: WifiConfiguration): List<String>? = null
    fun getPairwiseCiphers(wifiConfiguration: WifiConfiguration): List<String>? = null
    fun getGroupCiphers(wifiConfiguration: WifiConfiguration): List<String>? = null
    fun wifiConfigFromWifiScanResult(wifiScanResult: WifiScanResult, password: String): WifiConfiguration = WifiConfiguration()
    fun wifiConfigFromSSIDAndPassword(networkName: String, password: String, isHidden: Boolean): WifiConfiguration = WifiConfiguration()
    fun forgetWifiConfiguration(wifiManager: WifiManager, wifiConfiguration: WifiConfiguration) {}
    fun connectToNetwork(wifiManager: WifiManager, wifiConfiguration: WifiConfiguration) {}

    fun WifiConfiguration.clearAdvancedInfo() {}

    val WifiConfiguration.configType: WifiAdvancedConfig?
        get() = null

    fun WifiConfiguration.getCurrentStaticIpConfigurationOrEmpty(): StaticIpConfig = StaticIpConfig(null, null, emptyList())

    fun WifiConfiguration.setAdvancedInfo(
        ipAddress: Inet4Address,
        subnetMask: Inet4Address,
        gateway: Inet4Address,
        dnsServers: List<Inet4Address>
    ): Boolean = false

    fun InetAddress.ipv4orNull(): Inet4Address? = this as? Inet4Address

    class StaticIpConfig(val linkAddress: LinkAddress?, val gateway: InetAddress?, val dnsServers: List<InetAddress>)
}
