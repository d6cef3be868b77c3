/*
 * Persists Wi-Fi network configurations as JSON strings in an encrypted key/value store keyed by
 * SSID, and publishes the decoded list through a state flow. Saving serializes a WifiConfiguration
 * with toJSON and forgetting removes its key. After each write or removal, every stored entry is
 * re-read and re-parsed into the flow. Reads go the other way: getJSONObject fetches and parses
 * the raw string, fromJSON rebuilds the configuration, and the per-field getters decode IPv4
 * addresses, subnet prefix and DNS servers, dropping values that fail to parse. Storage goes
 * through the DataStore interface, whose default implementation wraps EncryptedSharedPreferences.
 */
package com.stripe.core.connectivity

import android.content.Context
import android.content.SharedPreferences
import android.net.wifi.WifiConfiguration
import androidx.annotation.VisibleForTesting
import androidx.core.content.edit
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import com.stripe.core.connectivity.WifiConfigurationUtilities.clearAdvancedInfo
import com.stripe.core.connectivity.WifiConfigurationUtilities.configType
import com.stripe.core.connectivity.WifiConfigurationUtilities.getCurrentStaticIpConfigurationOrEmpty
import com.stripe.core.connectivity.WifiConfigurationUtilities.ipv4orNull
import com.stripe.core.connectivity.WifiConfigurationUtilities.setAdvancedInfo
import com.stripe.jvmcore.dagger.ForApplication
import java.net.Inet4Address
import java.net.InetAddress
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import org.json.JSONArray
import org.json.JSONObject
import javax.inject.Inject
import javax.inject.Singleton

@Suppress("TooManyFunctions")
@Singleton
internal class WifiConfigurationStore @VisibleForTesting constructor(
    private val dataStore: DataStore
) {
    /**
     * Injected path: builds the encrypted store from the application context, while the primary
     * constructor accepts any DataStore.
     */
    @Inject
    internal constructor(
        @ForApplication context: Context
    ) : this(EncryptedPrefsDataStore(context))

    /**
     * Seeded lazily from storage on first access, so the first subscriber sees what was saved in
     * earlier runs.
     */
    private val _configuredNetworksFlow: MutableStateFlow<List<WifiConfiguration>> by lazy {
        MutableStateFlow(configuredNetworks)
    }

    val configuredNetworksFlow: StateFlow<List<WifiConfiguration>> by lazy {
        _configuredNetworksFlow.asStateFlow()
    }

    /**
     * Re-reads and re-parses every key on each access, and entries whose JSON fails to parse are
     * dropped rather than failing the whole list.
     */
    private val configuredNetworks: List<WifiConfiguration>
        get() = dataStore.allKeys.mapNotNull { key -> getWifiConfiguration(WifiSSID(key)) }

    private fun emitConfiguredNetworks() {
        _configuredNetworksFlow.value = configuredNetworks
    }

    @Suppress("MaxLineLength", "ComplexMethod")
    private fun fromJSON(ssid: WifiSSID, jsonObject: JSONObject): WifiConfiguration? {
        val preSharedKey = jsonObject.optString(PreSharedKey_JsonKey) ?: return null
        val hiddenSSID = jsonObject.optBoolean(HiddenNetwork_JsonKey, false)
        val serializationVersion = jsonObject.optInt(SerializationVersion_JsonKey, 0)
        val ipAddress = getIPAddress(jsonObject)
        val subNetMask = getSubnetMask(jsonObject)
        val gateway = getGateway(jsonObject)
        val dnsServers = getDnsServers(jsonObject)

        val wifiConfiguration = WifiConfiguration()
        wifiConfiguration.SSID = ssid.value
        wifiConfiguration.preSharedKey = preSharedKey
        wifiConfiguration.hiddenSSID = hiddenSSID

        // Static settings are applied only when all four parts decoded and setAdvancedInfo reports
        // success; short-circuiting means setAdvancedInfo is not even called otherwise, and any
        // partial state is cleared.
        if (ipAddress == null || subNetMask == null || gateway == null || dnsServers.isEmpty() || !wifiConfiguration.setAdvancedInfo(ipAddress, subNetMask, gateway, dnsServers)
        ) {
            wifiConfiguration.clearAdvancedInfo()
        }

        return wifiConfiguration
    }

    private fun getJSONObject(wifiSSID: WifiSSID): JSONObject? {
        // The raw SSID string is the storage key, so lookups must use the same form that
        // saveWifiConfiguration stored.
        val serializedWifiConfigString: String = dataStore.getString(wifiSSID.value, null)
            ?: return null

        // catches errors here so getWifiConfiguration doesn't fail
        return runCatching { JSONObject(serializedWifiConfigString) }
            .getOrNull()
    }

    private fun toJSON(wifiConfiguration: WifiConfiguration): JSONObject {
        val result = JSONObject()
        val staticIpConfig = wifiConfiguration.getCurrentStaticIpConfigurationOrEmpty()
        val staticIp = staticIpConfig.linkAddress

        result.put(SerializationVersion_JsonKey, CurrentSerializationVersion)
        result.put(PreSharedKey_JsonKey, wifiConfiguration.preSharedKey)
        result.put(HiddenNetwork_JsonKey, wifiConfiguration.hiddenSSID)
        // Written for every config type; with no link address the prefix is stored as 0, while a
        // /24 address stores 24.
        result.put(SubNetMask_JsonKey, staticIp?.prefixLength ?: 0)

        when (wifiConfiguration.configType) {
            WifiAdvancedConfig.DHCP -> {
                // Putting null removes the key in org.json, so on read these fields come back null
                // or empty and fromJSON clears the advanced settings.
                result.put(IpAddress_JsonKey, null)
                result.put(Gateway_JsonKey, null)
                result.put(DnsServers_JsonKey, null)
            }
            WifiAdvancedConfig.STATIC -> {
                result.put(IpAddress_JsonKey, staticIp?.address?.hostAddress)
                result.put(Gateway_JsonKey, staticIpConfig.gateway?.hostAddress)
                result.put(
                    DnsServers_JsonKey,
                    JSONArray(
                        staticIpConfig.dnsServers.map { address -> address.hostAddress }
                    )
                )
            }
            else -> { }
        }
        return result
    }

    fun getSubnetMask(wifiSSID: WifiSSID): InetAddress? = getJSONObject(wifiSSID)?.let { getSubnetMask(it) }

    /**
     * A missing subnet key reads as prefix length 0 before conversion.
     */
    private fun getSubnetMask(jsonObject: JSONObject?): Inet4Address? =
        SubnetMaskUtilities.prefixLengthToInetAddress(jsonObject?.optInt(SubNetMask_JsonKey) ?: 0)

    fun getIPAddress(wifiSSID: WifiSSID): Inet4Address? =
        getJSONObject(wifiSSID)?.let { getIPAddress(it) }

    /**
     * Missing or blank values yield null via getStringFromJSON, and any exception from address
     * parsing is swallowed into null.
     */
    private fun getIPAddress(jsonObject: JSONObject): Inet4Address? =
        jsonObject.getStringFromJSON(IpAddress_JsonKey)?.let {
            runCatching {
                InetAddress.getByName(it).ipv4orNull()
            }.getOrNull()
        }

    fun getGateway(wifiSSID: WifiSSID): InetAddress? = getJSONObject(wifiSSID)?.let { getGateway(it) }

    private fun getGateway(jsonObject: JSONObject): Inet4Address? =
        jsonObject.getStringFromJSON(Gateway_JsonKey)?.let {
            runCatching {
                InetAddress.getByName(it).ipv4orNull()
            }.getOrNull()
        }

    fun getDnsServers(wifiSSID: WifiSSID): List<Inet4Address> =
        getJSONObject(wifiSSID)?.let { getDnsServers(it) } ?: emptyList()

    @Suppress("NestedBlockDepth")
    private fun getDnsServers(jsonObject: JSONObject?): List<Inet4Address> {
        val dnsServers = mutableListOf<Inet4Address>()
        // A missing key or a non-array value makes this null, which yields an empty list.
        val jsonArray = runCatching { jsonObject?.getJSONArray(DnsServers_JsonKey) }.getOrNull()

        jsonArray?.let {
            (0 until jsonArray.length()).mapNotNull { index ->
                runCatching {
                    InetAddress.getByName(jsonArray.getString(index)).ipv4orNull()
                }.getOrNull()?.let { dnsServer ->
                    dnsServers.add(dnsServer)
                }
            }
        }

        return dnsServers
    }

    /**
     * Null both when the SSID has no entry and when its stored string is not valid JSON.
     */
    fun getWifiConfiguration(wifiSSID: WifiSSID): WifiConfiguration? {
        val json = getJSONObject(wifiSSID)
        return json?.let { fromJSON(wifiSSID, it) }
    }

    fun saveWifiConfiguration(wifiConfiguration: WifiConfiguration) {
        // Storage is written before the flow is refreshed, so collectors see the new entry.
        dataStore.putString(wifiConfiguration.SSID, toJSON(wifiConfiguration).toString())
        emitConfiguredNetworks()
    }

    fun forgetWifiConfiguration(wifiConfiguration: WifiConfiguration) {
        dataStore.removeString(wifiConfiguration.SSID)
        emitConfiguredNetworks()
    }

    fun removeAllEntries() {
        dataStore.removeAllEntries()
        emitConfiguredNetworks()
    }

    @VisibleForTesting
    internal interface DataStore {
        val allKeys: Set<String>

        fun getString(key: String, defaultString: String?): String?

        fun putString(key: String, value: String?)

        fun removeString(key: String)

        fun removeAllEntries()
    }

    @VisibleForTesting
    internal class EncryptedPrefsDataStore(context: Context) : DataStore {
        /**
         * Master key used to encrypt both preference names and values.
         */
        private val masterKey: MasterKey = MasterKey.Builder(context)
            .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
            .build()
        /**
         * Keys use the deterministic AES256_SIV scheme so the same SSID always maps to the same
         * encrypted key and can be looked up; values use AES256_GCM.
         */
        private val sharedPreferences: SharedPreferences = EncryptedSharedPreferences.create(
            context,
            SHARED_PREFERENCES_NAME,
            masterKey,
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
        )

        /**
         * Keys come back decrypted, so they match the SSIDs passed to putString.
         */
        override val allKeys: Set<String>
            get() = sharedPreferences.all.keys

        override fun getString(key: String, defaultString: String?): String? = sharedPreferences.getString(key, defaultString)

        override fun putString(key: String, value: String?) {
            // The core-ktx edit block applies by default, so the in-memory map updates at once and
            // the following flow refresh already sees the change while the disk write happens
            // asynchronously.
            sharedPreferences.edit {
                putString(key, value)
            }
        }

        override fun removeString(key: String) {
            sharedPreferences.edit {
                remove(key)
            }
        }

        override fun removeAllEntries() {
            sharedPreferences.edit {
                clear()
            }
        }
    }

    companion object {
        private const val PreSharedKey_JsonKey = "pre_shared_key"
        private const val HiddenNetwork_JsonKey = "hidden_key"
        private const val SerializationVersion_JsonKey = "version"
        const val SubNetMask_JsonKey = "subnet_mask"
        const val IpAddress_JsonKey = "ip_address"
        const val Gateway_JsonKey = "gateway"
        const val DnsServers_JsonKey = "dns_servers"

        /**
         * Written under the version key of every saved entry.
         */
        private const val CurrentSerializationVersion = 0
        private const val SHARED_PREFERENCES_NAME = "wifi_config_store"

        /**
         * @return The value mapped to the given key as a String, or `null` if no mapping of the desired
         * type exists for the given key.
         */
        private fun JSONObject?.getStringFromJSON(key: String): String? =
            this?.optString(key)?.takeUnless { stringValue -> stringValue.isBlank() }
    }
}
