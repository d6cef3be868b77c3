package com.stripe.core.connectivity

import androidx.annotation.VisibleForTesting
import com.stripe.proto.model.observability.schema.connectivity.NetworkProperties
import com.stripe.proto.model.observability.schema.connectivity.WifiConnected
import com.stripe.proto.model.observability.schema.connectivity.WifiDisconnected

/**
 * Unknown is not mapped here and throws IllegalStateException, so callers must drop Unknown values
 * before converting.
 */
@VisibleForTesting
fun WifiConnection.toProto(
    wifiConnectConfigurationStore: WifiConfigurationStore,
): com.stripe.proto.model.observability.schema.connectivity.WifiConnection {
    return when (this) {
        WifiConnection.Disconnected -> {
            com.stripe.proto.model.observability.schema.connectivity.WifiConnection(
                disconnected = WifiDisconnected()
            )
        }
        is WifiConnection.Connected -> {
            // All four lookups are keyed by the current SSID. A missing address becomes an empty
            // string below.
            val ipAddress = wifiConnectConfigurationStore.getIPAddress(ssid)
            val subnetMask = wifiConnectConfigurationStore.getSubnetMask(ssid)
            val gateway = wifiConnectConfigurationStore.getGateway(ssid)
            val dnsServers = wifiConnectConfigurationStore.getDnsServers(ssid)

            // DNS servers are flattened into one comma-separated string, so two servers give
            // "a,b".
            com.stripe.proto.model.observability.schema.connectivity.WifiConnection(
                connected = WifiConnected(
                    networkSsid = ssid.value,
                    signalLevel = signalLevel,
                    numSignalLevels = numSignalLevels,
                    frequencyMhz = frequency,
                    securityProtocol = if (wifiSecurity != WifiSecurity.UNSUPPORTED) wifiSecurity.name else "",
                    ipAddress = ipAddress?.hostName ?: "",
                    subnetMask = subnetMask?.hostName ?: "",
                    gateway = gateway?.hostName ?: "",
                    dnsServers = dnsServers.joinToString(",")
                )
            )
        }
        is WifiConnection.Unknown -> error("Should be filtered out.")
    }
}

@VisibleForTesting
fun NetworkLinkProperties.toProto(): NetworkProperties {
    // Null addresses map to empty strings. A DNS entry without an address keeps its slot as "".
    return NetworkProperties(
        ipAddress = ipAddress ?: "",
        dnsServers = dnsServers.map { it.hostAddress ?: "" },
        subnetMask = subnetMask?.hostAddress ?: "",
        gateway = gateway?.hostAddress ?: ""
    )
}
