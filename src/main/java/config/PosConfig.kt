/*
 * Wraps one cached map from setting name to text, filled by refresh from the shop database. Each
 * setting is exposed as a typed property that parses the text on every access and falls back to a
 * fixed default when the key is missing or does not parse. getInstance builds the single instance
 * and runs refresh once, and later refreshes replace the map and the business hours in place. The
 * Stripe accessors go to ShopSettings instead, the online-pay fields are plain in-memory state,
 * and the service charge rate comes from ServiceChargeRate.
 */
package config

import app.config.ShopSettings
import com.ixsalia.common.base.RootApplication
import com.ixsalia.db.entity.BusinessSettingEntity
import com.ixsalia.db.download.IxsaliaDbHelper
import taxes.ServiceChargeRate

/**
 * The shop's configuration from the downloaded shop database: the shop-setting rows of T_STRING
 * (nFieldType 300, key in sFieldName, value in sFieldValue) of the logged-in shop, and its business
 * hours (nFieldType 301). refresh() reads them again after a download; a missing key gives the
 * default.
 */
class PosConfig private constructor() {
    /**
     * refresh replaces this map whole and never edits it, so a getter sees either the old map or
     * the new one.
     */
    private var values: Map<String, String> = emptyMap()

    fun refresh() {
        val read = HashMap<String, String>()
        // The !! makes a null helper fail at once, and the writable database serves both queries.
        val db = IxsaliaDbHelper.FACTORY.get(RootApplication.getAppContext())!!.writableDatabase
        // The shop id is read at refresh time, so after the logged-in shop changes, refresh must
        // run again before that shop's rows show.
        db.rawQuery("select sFieldName, sFieldValue from T_STRING where nFieldType=? and sIsActive='Y' and nShopID=?",
                arrayOf(SHOP_SETTING.toString(), ShopSettings.shopId.toString())).use { cursor ->
            while (cursor.moveToNext()) {
                // A row with a null name is skipped and a null value is stored as "". When a name
                // repeats, the row read last wins.
                read[cursor.getString(0) ?: continue] = cursor.getString(1) ?: ""
            }
        }
        values = read
        // Only the first matching row is used, and with none businessSetting becomes null.
        businessSetting = db.rawQuery("select _id, nSpareField1, sFieldValue, sSpareField3 from T_STRING where nFieldType=? and sIsActive='Y' and nShopID=?",
                arrayOf(BUSINESS_HOURS.toString(), ShopSettings.shopId.toString())).use { cursor ->
            if (cursor.moveToFirst()) BusinessSettingEntity(cursor.getLong(0), cursor.getInt(1), cursor.getString(2), cursor.getString(3)) else null
        }
    }

    /** The shop's business hours: settingType 1 the same hours daily, 2 per weekday; null when unset. */
    var businessSetting: BusinessSettingEntity? = null
        private set

    /** Whether the shop takes dine-in orders; without, the order-type screen offers one order button. */
    val isDineInEnabled: Boolean
        get() = values["isDineInEnabled"]?.toBoolean() ?: true

    /** Rounding unit of order totals, e.g. "0.05"; empty when the shop sets none. */
    val roundingUnit: String
        get() = values["roundingUnit"] ?: ""

    /** The service charge's tax name shown on bills, e.g. "VAT". */
    val serviceChargeTaxName: String
        get() = values["serviceChargeTaxName"] ?: ""

    /**
     * No default: null when the row is missing.
     */
    val appSecret: String?
        get() = values["appSecret"]

    /** Seconds each screensaver image stays. */
    val kioskDelayInSeconds: String
        get() = values["kioskDelayInSeconds"] ?: "5"

    /** The screensaver images, a JSON array of {"id", "url"}. */
    val kioskImages: String?
        get() = values["kioskImages"]

    /**
     * A missing value, or a non-numeric one such as "10%", gives 0.0.
     */
    val serviceChargeAmountPercent: Double
        get() = values["serviceChargeAmountPercent"]?.toDoubleOrNull() ?: 0.0

    /**
     * toBoolean is true only for "true" in any letter case, so "1" or "yes" read as false, the
     * same as a missing key.
     */
    val isSameProductBranchDisplay: Boolean
        get() = values["isSameProductBranchDisplay"]?.toBoolean() ?: false

    val currencySymbol: String
        get() = values["currencySymbol"] ?: ""

    /**
     * Defaults to "_id" when unset.
     */
    val productSort: String
        get() = values["productSort"] ?: "_id"

    val isOpenBarcodeScale: Boolean
        get() = values["isOpenBarcodeScale"]?.toBoolean() ?: false

    /**
     * Comes from the database rows, separately from the ShopSettings.numberOfDecimals that
     * AppDefaults uses. "2.5" or a missing key gives 2.
     */
    val numberOfDecimals: Int
        get() = values["numberOfDecimals"]?.toIntOrNull() ?: 2

    val attributePriceRule: Int
        get() = values["attributePriceRule"]?.toIntOrNull() ?: 0

    /** Ids of the taxes charged on the service charge, comma-separated. */
    val serviceChargeTax: String
        get() = values["serviceChargeTax"] ?: ""

    /** The order types that carry a service charge, comma-separated. */
    val orderTypeServiceCharge: String
        get() = values["orderTypeServiceCharge"] ?: ""

    /**
     * Text that is not an integer falls back to 0.
     */
    val kioskOrderingMode: Int
        get() = values["kioskOrderingMode"]?.toIntOrNull() ?: 0

    val logo: String?
        get() = values["logo"]

    /** Online-pay account states that the pay set-up works out at login; kept for the process. */
    var alipayStatus: Int = 0
    /**
     * Like alipayStatus, these fields are not touched by refresh, so they keep their values across
     * reloads.
     */
    var alipayChannel: String = ""
    var alipayMode: Int = 0
    var wechatStatus: Int = 0
    var wechatChannel: String = ""
    var wechatMode: Int = 0

    /** The Windcave terminal's HIT settings, a JSON WindcaveSettingEntity (baseUrl, user, key, station…). */
    val windcaveSetting: String
        get() = values["windcaveSetting"] ?: ""

    /** The card reader's kind (0 USB, 1 internet) and serial, kept per shop in ShopSettings. */
    fun getStripeConnectionType(): Int = ShopSettings.stripeBBPOSType
    /**
     * Each setter writes straight through to ShopSettings, so the value outlives this instance.
     */
    fun setStripeConnectionType(type: Int) { ShopSettings.stripeBBPOSType = type }
    fun getStripeSerialNumber(): String = ShopSettings.stripeBBPOSSerialNumber
    fun setStripeSerialNumber(serialNumber: String) { ShopSettings.stripeBBPOSSerialNumber = serialNumber }

    /** The confirm screen's member-login tab in the title bar. */
    fun isLoginTabEnabled(): Boolean = values["isLoginTabEnabled"]?.toBoolean() ?: false
    /** 0: orders carry a table number; otherwise a pager number. */
    fun getRestaurantMode(): Int = values["restaurantMode"]?.toIntOrNull() ?: 0
    /** When order totals are rounded: with isPrintEnabled only for orders paid at the counter, otherwise when isOnlinePayEnabled. */
    fun isOnlinePayEnabled(): Boolean = values["isOnlinePayEnabled"]?.toBoolean() ?: false
    /**
     * As with the other flags, only a stored "true" turns it on.
     */
    fun isPrintEnabled(): Boolean = values["isPrintEnabled"]?.toBoolean() ?: false
    /**
     * Not read from the settings map: ServiceChargeRate works out the rate itself.
     */
    fun getServiceChargeRate(): Double = ServiceChargeRate.getRate()
    /** Take-away packaging fee: mode 0 one fee an order (packagingFee), otherwise each product's own fee. */
    fun getPackagingFeeMode(): Int = values["packagingFeeMode"]?.toIntOrNull() ?: 1
    /**
     * Applies when getPackagingFeeMode() is 0. A missing or unparsable value gives 0.0, and the
     * mode itself defaults to 1.
     */
    fun getPackagingFee(): Double = values["packagingFee"]?.toDoubleOrNull() ?: 0.0

    companion object {
        private const val SHOP_SETTING = 300
        private const val BUSINESS_HOURS = 301
        private var instance: PosConfig? = null

        @JvmStatic
        @Synchronized
        fun getInstance(): PosConfig {
            // Synchronized so that concurrent first calls build a single instance. The first call
            // does the database read on the caller's thread. instance is assigned only after
            // refresh returns, so if the read throws, the next call tries again.
            return instance ?: PosConfig().also {
                it.refresh()
                instance = it
            }
        }
    }
}
