// Stand-in for the card-reader SDK's internal type WifiConnection (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.core.connectivity

sealed class WifiConnection {
    object Disconnected : WifiConnection()

    class Connected(
        val ssid: WifiSSID,
        val signalLevel: Int,
        val numSignalLevels: Int,
        val frequency: Int,
        val wifiSecurity: WifiSecurity
    ) : WifiConnection()

    object Unknown : WifiConnection()
}
