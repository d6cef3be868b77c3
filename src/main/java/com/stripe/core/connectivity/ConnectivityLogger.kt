/*
 * Turns connectivity updates from the repository into observability traces. init subscribes to the
 * Wi-Fi and Ethernet status flows and to the link-property flow of each type. Each update becomes
 * a protobuf Event, and logEvent attaches a Wi-Fi or Ethernet context, then starts and ends a
 * success trace. Wi-Fi status is compared with the last status seen, so a repeat report for the
 * same SSID is logged as a connectivity change rather than a new connection. Callers log Wi-Fi
 * connection attempts separately through logWifiConnectionEventAttempt, which uses its own trace
 * name.
 */
package com.stripe.core.connectivity

import android.net.wifi.ScanResult
import android.net.wifi.WifiConfiguration
import androidx.annotation.VisibleForTesting
import com.stripe.jvmcore.loggingmodels.TraceLogger
import com.stripe.jvmcore.loggingmodels.logMessage
import com.stripe.jvmcore.loggingmodels.startTrace
import com.stripe.proto.model.observability.schema.connectivity.Context
import com.stripe.proto.model.observability.schema.connectivity.EthernetContext
import com.stripe.proto.model.observability.schema.connectivity.Event
import com.stripe.proto.model.observability.schema.connectivity.NetworkConnected
import com.stripe.proto.model.observability.schema.connectivity.NetworkLost
import com.stripe.proto.model.observability.schema.connectivity.NetworkProperties
import com.stripe.proto.model.observability.schema.connectivity.NetworkPropertiesChanged
import com.stripe.proto.model.observability.schema.connectivity.Payload
import com.stripe.proto.model.observability.schema.connectivity.WifiConnected
import com.stripe.proto.model.observability.schema.connectivity.WifiConnectionAttempt
import com.stripe.proto.model.observability.schema.connectivity.WifiConnectivityChanged
import com.stripe.proto.model.observability.schema.connectivity.WifiContext
import com.stripe.proto.model.observability.schema.connectivity.WifiDisconnected
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * This class handles logging changes in connectivity state at the network level.
 */
internal class ConnectivityLogger(
    private val connectivityRepository: ConnectivityRepository,
    private val wifiConnectConfigurationStore: WifiConfigurationStore,
    private val traceLogger: TraceLogger,
    dispatcher: CoroutineDispatcher
) {

    companion object {

        /**
         * All traces share one service name and differ only in name: status and property events
         * use EVENT_METHOD, and attempts use WIFI_CONNECTION_EVENT_METHOD.
         */
        private const val SERVICE = "connectivity"
        private const val EVENT_METHOD = "event"
        private const val WIFI_CONNECTION_EVENT_METHOD = "connection_attempt"

        @VisibleForTesting
        internal fun makeEthernetContext(): Context {
            return Context(
                ethernet = EthernetContext()
            )
        }

        /**
         * A null configuration gives empty lists for keys, protocols, algorithms and ciphers, so
         * the context still carries both MAC addresses.
         */
        @VisibleForTesting
        internal fun makeWifiContext(
            wifiMacAddress: String,
            routerMacAddress: String,
            wifiConfiguration: WifiConfiguration?
        ): Context {
            return Context(
                wifi = WifiContext(
                    wifi_mac_address = wifiMacAddress,
                    router_mac_address = routerMacAddress,
                    supported_keys = wifiConfiguration?.let { WifiConfigurationUtilities.getSupportedKeys(it) }.orEmpty(),
                    supported_protocols = wifiConfiguration?.let { WifiConfigurationUtilities.getSupportedProtocols(it) }.orEmpty(),
                    auth_algorithms = wifiConfiguration?.let { WifiConfigurationUtilities.getAuthAlgorithms(it) }.orEmpty(),
                    pairwise_ciphers = wifiConfiguration?.let { WifiConfigurationUtilities.getPairwiseCiphers(it) }.orEmpty(),
                    group_ciphers = wifiConfiguration?.let { WifiConfigurationUtilities.getGroupCiphers(it) }.orEmpty()
                )
            )
        }
    }

    /**
     * All four collectors started by init run in this scope on the injected dispatcher.
     */
    private val scope = CoroutineScope(dispatcher)
    /**
     * Holds the previous Wi-Fi status, including Unknown, and is written only after the current
     * status has been logged.
     */
    private var lastKnownWifiEvent: WifiConnection? = null

    /**
     * Each call launches four new collectors, so calling it twice logs every update twice.
     */
    fun init() {
        connectivityRepository.wifiConnectionFlow.onEach(::onWifiConnectionStatusChanged).launchIn(scope)
        connectivityRepository.getNetworkLinkPropertiesFlow(ConnectivityType.WIFI).onEach(::onWifiNetworkLinkPropertiesChanged).launchIn(scope)
        connectivityRepository.ethernetConnectionFlow.onEach(::onEthernetConnectionStatusChanged).launchIn(scope)
        connectivityRepository.getNetworkLinkPropertiesFlow(ConnectivityType.ETHERNET).onEach(::onEthernetNetworkLinkPropertiesChanged).launchIn(scope)
    }

    /**
     * Logs Wifi connection attempts.
     */
    fun logWifiConnectionEventAttempt(scanResult: ScanResult, result: WifiAuthenticationResult) {
        // None produces no trace. Success ends the trace as a success. Any other result logs a
        // message naming the result, and the trace is not ended with success here.
        if (result != WifiAuthenticationResult.None) {
            val wifiConnectionAttemptEvent = Event(
                connection_attempt = WifiConnectionAttempt(
                    ssid = scanResult.SSID,
                    bssid = scanResult.BSSID,
                    capabilities = scanResult.capabilities
                )
            )

            val trace = traceLogger.startTrace(
                service = SERVICE,
                name = WIFI_CONNECTION_EVENT_METHOD,
                payload = Payload(
                    event = wifiConnectionAttemptEvent
                )
            )
            if (result == WifiAuthenticationResult.Success) {
                traceLogger.endTraceWithSuccess(trace, null, null)
            } else {
                traceLogger.logMessage(trace, "Failed to connect: $result")
            }
        }
    }

    /**
     * Logs WiFi connection updates.
     */
    private fun onWifiConnectionStatusChanged(connection: WifiConnection) {
        // Only Connected statuses have an SSID. Any other status on either side gives null, so the
        // comparison below can match only when both are Connected to the same SSID.
        val lastKnownSsidValue = (lastKnownWifiEvent as? WifiConnection.Connected)?.ssid?.value
        val connectedSsidValue = (connection as? WifiConnection.Connected)?.ssid?.value

        // Example: Connected(A) then Connected(A) logs a connectivity change, while Connected(A)
        // then Connected(B), or Disconnected then Connected(A), logs a connection. Connected(A),
        // Unknown, Connected(A) also logs a new connection, because Unknown replaces the last
        // known status.
        if (lastKnownSsidValue != null && lastKnownSsidValue == connectedSsidValue) {
            // Same network as the last known one: log it as a properties change.
            logWifiConnectionPropertiesChangedEvent(connection)
        } else {
            // For Unknown this path logs nothing.
            logWifiConnectionEvent(connection)
        }

        lastKnownWifiEvent = connection
    }

    private fun onWifiNetworkLinkPropertiesChanged(properties: NetworkLinkProperties?) {
        onNetworkLinkPropertiesChanged(properties, ConnectivityType.WIFI)
    }

    private fun onEthernetConnectionStatusChanged(connection: EthernetConnection) {
        // The return inside the when exits the whole method, so Unknown skips logEvent entirely.
        logEvent(
            event = when (connection) {
                is EthernetConnection.Connected -> Event(
                    connected = NetworkConnected(
                        ethernet_connection = com.stripe.proto.model.observability.schema.connectivity.EthernetConnection()
                    )
                )
                is EthernetConnection.Disconnected -> Event(lost = NetworkLost())
                is EthernetConnection.Unknown -> return
            },
            connectionType = ConnectivityType.ETHERNET
        )
    }

    private fun onEthernetNetworkLinkPropertiesChanged(properties: NetworkLinkProperties?) {
        onNetworkLinkPropertiesChanged(properties, ConnectivityType.ETHERNET)
    }

    private fun onNetworkLinkPropertiesChanged(properties: NetworkLinkProperties?, connectionType: ConnectivityType) {
        // A null value means no properties are reported, and nothing is logged for it.
        properties ?: return

        logEvent(
            event = Event(properties_changed = NetworkPropertiesChanged(
                properties = properties.toProto()
            )),
            connectionType = connectionType
        )
    }

    /**
     * Unknown returns before toProto runs, so the error branch of toProto is not reached from this
     * method.
     */
    private fun logWifiConnectionEvent(connection: WifiConnection) {
        logEvent(
            event = when (connection) {
                is WifiConnection.Connected -> Event(
                    connected = NetworkConnected(
                        wifi_connection = connection.toProto(wifiConnectConfigurationStore)
                    )
                )
                is WifiConnection.Disconnected -> Event(lost = NetworkLost())
                is WifiConnection.Unknown -> return
            },
            connectionType = ConnectivityType.WIFI
        )
    }

    /**
     * Reached only when connection is Connected with the same SSID as before, so toProto always
     * takes its Connected branch here.
     */
    private fun logWifiConnectionPropertiesChangedEvent(connection: WifiConnection) {
        logEvent(
            event = Event(wifi_connectivity_changed = WifiConnectivityChanged(
                wifi_connection = connection.toProto(wifiConnectConfigurationStore)
            )),
            connectionType = ConnectivityType.WIFI
        )
    }

    private fun logEvent(event: Event, connectionType: ConnectivityType) {
        // Wi-Fi MAC, router MAC and configuration are read from the repository when the event is
        // logged, not taken from the event itself.
        val context = when (connectionType) {
            ConnectivityType.WIFI -> makeWifiContext(
                wifiMacAddress = connectivityRepository.getWifiMacAddress(),
                routerMacAddress = connectivityRepository.getRouterMacAddress(),
                wifiConfiguration = connectivityRepository.connectedWifiConfiguration
            )
            ConnectivityType.ETHERNET -> makeEthernetContext()
        }

        // Each event becomes one trace that is started and ended at once, so the trace records a
        // point in time rather than a duration.
        val trace = traceLogger.startTrace(
            service = SERVICE,
            name = EVENT_METHOD,
            payload = Payload(
                event = event,
                context = context
            )
        )

        traceLogger.endTraceWithSuccess(trace, null, null)
    }
}

/**
 * Maps a Wi-Fi status to its protobuf form, using the configuration store to look up addressing
 * for the connected SSID.
 */
@VisibleForTesting
internal fun WifiConnection.toProto(
    wifiConnectConfigurationStore: WifiConfigurationStore,
): com.stripe.proto.model.observability.schema.connectivity.WifiConnection {
    return when (this) {
        WifiConnection.Disconnected -> {
            com.stripe.proto.model.observability.schema.connectivity.WifiConnection(
                disconnected = WifiDisconnected()
            )
        }
        is WifiConnection.Connected -> {
            // All four lookups are keyed by the SSID. Missing addresses become empty strings
            // below, and the DNS list is joined with commas, so two servers give "a,b".
            val ipAddress = wifiConnectConfigurationStore.getIPAddress(ssid)
            val subnetMask = wifiConnectConfigurationStore.getSubnetMask(ssid)
            val gateway = wifiConnectConfigurationStore.getGateway(ssid)
            val dnsServers = wifiConnectConfigurationStore.getDnsServers(ssid)

            com.stripe.proto.model.observability.schema.connectivity.WifiConnection(
                connected = WifiConnected(
                    networkSsid = ssid.value,
                    signalLevel = signalLevel,
                    numSignalLevels = numSignalLevels,
                    frequencyMhz = frequency,
                    securityProtocol = if (wifiSecurity != WifiSecurity.UNSUPPORTED) wifiSecurity.name else "",
                    ipAddress = ipAddress?.hostAddress ?: "",
                    subnetMask = subnetMask?.hostAddress ?: "",
                    gateway = gateway?.hostAddress ?: "",
                    dnsServers = dnsServers.joinToString(",")
                )
            )
        }
        is WifiConnection.Unknown -> error("Should be filtered out.")
    }
}

/**
 * Copies link properties into the protobuf. Null addresses become empty strings, and each DNS
 * server without a host address becomes an empty entry, so the list keeps its length.
 */
@VisibleForTesting
internal fun NetworkLinkProperties.toProto(): NetworkProperties {
    return NetworkProperties(
        ipAddress = ipAddress ?: "",
        dnsServers = dnsServers.map { it.hostAddress ?: "" },
        subnetMask = subnetMask?.hostAddress ?: "",
        gateway = gateway?.hostAddress ?: ""
    )
}
