/*
 * Read-only getters over the Application's Config, many of them aliases of the same field. Every
 * getter looks the Config up again through RootApplication, so the Application and its config must
 * exist before the first call. getBrand goes through getBaseFlavor, so the kiosk.flavor property
 * changes it, while flavor() always returns the configured appCode.
 */
package com.ixsalia.common.base

import config.PosConfig

/**
 * The build's flavor. The app's appCode is the default; the system property "kiosk.flavor" (set by
 * the build or a test) chooses another, so that each flavor's screens can be reached.
 */
fun getBaseFlavor(): String = System.getProperty("kiosk.flavor") ?: BaseUtils.flavor()

/**
 * Read access to the configuration that the Application builds in RootApplication.createConfig().
 */
object BaseUtils {
    // The values the Application supplies; the getters below only pass them on, except
    // isPreConfig, which compares env.
    interface Config {
        fun shopId(): Long
        fun shopName(): String
        fun appType(): Int
        fun appCode(): String
        fun appCodeProd(): String
        fun version(): String
        fun appSecret(): String
        fun isAdvertiseOpen(): Boolean
        fun dbTemplateId(): String
        fun isDebug(): Boolean
        fun env(): String
        fun kioskDelaySeconds(): String
        fun channelId(): String
    }

    // Evaluated on every access and never cached, so a null instance or a null config throws
    // NullPointerException at the call site of any getter.
    private val config: Config
        get() = RootApplication.getInstance()!!.config()!!

    fun getShopId(): Long = config.shopId()
    fun getShopName(): String = config.shopName()
    /** The confirm screen's title and the subject of online payments: the shop name. */
    fun getTitle(): String = config.shopName()
    fun getSubject(): String? = config.shopName()
    /** No flavor of this build turns the eWallet on by itself. */
    fun supportsEWallet(): Boolean = false
    fun getStoreName(): String = config.shopName()
    /** The receipt title used until one is set: the shop name. */
    @JvmStatic fun getDefaultTitle(): String = config.shopName()
    fun getVersionName(): String = config.version()
    fun getProjectVersionName(): String = config.version()
    fun getChannelId(): String = config.channelId()
    fun getIndustryType(): Int = config.appType()
    fun getIndustry(): Int = config.appType()
    fun industry(): Int = config.appType()
    fun getDbTemplateId(): String = config.dbTemplateId()
    fun getDBTemplateId(): String = config.dbTemplateId()
    fun flavor(): String = config.appCode()
    // Unlike flavor(), this follows the kiosk.flavor override.
    fun getBrand(): String = getBaseFlavor()
    // True only for the exact string "pre".
    fun isPreConfig(): Boolean = config.env() == "pre"
    fun isAdvertiseEnabled(): Boolean = config.isAdvertiseOpen()
    /** Debug builds order without the shop-open and business-hours check. */
    fun isStoreCheckSkipped(): Boolean = config.isDebug()
    fun getPlayInterval(): String = config.kioskDelaySeconds()
    // Never null: an unset kioskImages becomes the empty string.
    fun getKioskImageConfig(): String = PosConfig.getInstance().kioskImages ?: ""
}
