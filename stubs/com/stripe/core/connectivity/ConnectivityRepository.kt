// Stand-in for the card-reader SDK's internal type ConnectivityRepository (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.core.connectivity

import android.net.wifi.WifiConfiguration
import kotlinx.coroutines.flow.Flow

interface ConnectivityRepository {
    val wifiConnectionFlow: Flow<WifiConnection>
    val ethernetConnectionFlow: Flow<EthernetConnection>
    val connectedWifiConfiguration: WifiConfiguration?
    val generalConnectivityStatusFlow: Flow<ConnectivityStatus>
    fun getNetworkLinkPropertiesFlow(connectivityType: ConnectivityType): Flow<NetworkLinkProperties?>
    fun getWifiMacAddress(): String
    fun getRouterMacAddress(): String
}
