/*
 * Persists point-of-sale settings in an MMKV-backed key-value store. Every property and setter
 * goes through MmkvConfig.getInstance() on each access, so this object keeps no setting values in
 * memory and a write is seen by the next read. Most keys pass through shopScopedKey, which appends
 * the current shopId, so each shop keeps its own payment switches, account bindings, user data and
 * display options. The keys shopId, terminalInfo, selectHqShopId, chainListInfo and
 * onlineOrderSalesPriceType are stored without that suffix and are shared by all shop ids. Scoped
 * keys read shopId at call time, so shopId must be set before shop settings are read or written,
 * or they land under suffix 0.
 */
package app.config

import com.ixsalia.common.FlavorChecker
import org.json.JSONArray

/**
 * A Kotlin object, so there is a single process-wide instance; its only field is the instance
 * reference, and all setting values live in the store.
 */
object ShopSettings {
    /** The settings object itself, for callers that read it as ShopSettings.instance. */
    @JvmField
    val instance: ShopSettings = this

    /**
     * Appends the shop id directly after the key with no separator. Key "userId" under shop 42
     * becomes "userId42", and under the default shop id 0 it becomes "userId0". Because shopId is
     * read on every call, changing shopId points all later scoped reads and writes at the new
     * shop's entries; values saved under the old id stay where they are.
     */
    private fun shopScopedKey(key: String): String = "$key$shopId"

    /**
     * Stored under a fixed, unscoped key because shopScopedKey reads this property; scoping it
     * would make the getter call itself without end.
     */
    var shopId: Long
        get() = MmkvConfig.getInstance().getValue("shopId", 0L)
        set(value) = MmkvConfig.getInstance().putValue("shopId", value)

    fun setOpenBarcodeScale(value: Boolean) =
        MmkvConfig.getInstance().putValue(shopScopedKey("isOpenBarcodeScale"), value)

    /**
     * The key strings, not the property names, are what the store holds, so renaming a string here
     * leaves values already saved under the old key unreachable. Online payment switches like this
     * one default to true for a shop that has never stored them.
     */
    var isOpenOnlineAlipay: Boolean
        get() = MmkvConfig.getInstance().getValue(shopScopedKey("is_open_online_alipay"), true)
        set(value) = MmkvConfig.getInstance().putValue(shopScopedKey("is_open_online_alipay"), value)

    var softwareType: Int
        get() = MmkvConfig.getInstance().getValue(shopScopedKey("softwareType"), 4)
        set(value) = MmkvConfig.getInstance().putValue(shopScopedKey("softwareType"), value)

    var isOpenOnlineJeripay: Boolean
        get() = MmkvConfig.getInstance().getValue(shopScopedKey("is_open_online_jeripay"), true)
        set(value) = MmkvConfig.getInstance().putValue(shopScopedKey("is_open_online_jeripay"), value)

    var stripeBBPOSSerialNumber: String
        get() = MmkvConfig.getInstance().getValue(shopScopedKey("stripeBBPOSSerialNumber"), "")
        set(value) = MmkvConfig.getInstance().putValue(shopScopedKey("stripeBBPOSSerialNumber"), value)

    var isOpenOnlineNets: Boolean
        get() = MmkvConfig.getInstance().getValue(shopScopedKey("is_open_online_nets"), true)
        set(value) = MmkvConfig.getInstance().putValue(shopScopedKey("is_open_online_nets"), value)

    /**
     * Defaults to 0 when the current shop has no stored type.
     */
    var stripeBBPOSType: Int
        get() = MmkvConfig.getInstance().getValue(shopScopedKey("stripeBBPOSType"), 0)
        set(value) = MmkvConfig.getInstance().putValue(shopScopedKey("stripeBBPOSType"), value)

    var isOpenOnlinePay: Boolean
        get() = MmkvConfig.getInstance().getValue(shopScopedKey("is_open_online_pay"), true)
        set(value) = MmkvConfig.getInstance().putValue(shopScopedKey("is_open_online_pay"), value)

    var stripePayAccountBinding: String
        get() = MmkvConfig.getInstance().getValue(shopScopedKey("stripePayAccountBinding"), "")
        set(value) = MmkvConfig.getInstance().putValue(shopScopedKey("stripePayAccountBinding"), value)

    var isOpenOnlinePaynow: Boolean
        get() = MmkvConfig.getInstance().getValue(shopScopedKey("is_open_online_paynow"), true)
        set(value) = MmkvConfig.getInstance().putValue(shopScopedKey("is_open_online_paynow"), value)

    /**
     * Parses the stored text into a new JSONArray on every read, so changes made to the returned
     * array are not saved; store new text through setTagFontList instead. Stored text that is not
     * a valid JSON array makes the JSONArray constructor throw JSONException here.
     */
    val tagFontList: JSONArray?
        get() {
            val value = MmkvConfig.getInstance().getValue<String?>(shopScopedKey("tagFontList"), null)
            return if (value != null) JSONArray(value) else null
        }

    /**
     * Takes raw JSON text rather than an array, and the text must parse as a JSON array for
     * tagFontList to read it back, for example "[\"a\",\"b\"]".
     */
    fun setTagFontList(value: String?) =
        MmkvConfig.getInstance().putValue(shopScopedKey("tagFontList"), value)

    var isOpenOnlineStrip: Boolean
        get() = MmkvConfig.getInstance().getValue(shopScopedKey("is_open_online_strip"), true)
        set(value) = MmkvConfig.getInstance().putValue(shopScopedKey("is_open_online_strip"), value)

    /**
     * Unscoped, so one terminal label is shared by every shop id and reads "Kiosk" until it is
     * set.
     */
    var terminalInfo: String
        get() = MmkvConfig.getInstance().getValue("terminalInfo", "Kiosk")
        set(value) = MmkvConfig.getInstance().putValue("terminalInfo", value)

    var isOpenOnlineUnionPay: Boolean
        get() = MmkvConfig.getInstance().getValue(shopScopedKey("is_open_online_union_pay"), true)
        set(value) = MmkvConfig.getInstance().putValue(shopScopedKey("is_open_online_union_pay"), value)

    var unionPayAccountBinding: String
        get() = MmkvConfig.getInstance().getValue(shopScopedKey("unionPayAccountBinding"), "")
        set(value) = MmkvConfig.getInstance().putValue(shopScopedKey("unionPayAccountBinding"), value)

    var isOpenOnlineWechat: Boolean
        get() = MmkvConfig.getInstance().getValue(shopScopedKey("is_open_online_wechat"), true)
        set(value) = MmkvConfig.getInstance().putValue(shopScopedKey("is_open_online_wechat"), value)

    /**
     * Scoped per shop, so after shopId changes this reads 0 until a user id is stored for the new
     * shop.
     */
    var userId: Long
        get() = MmkvConfig.getInstance().getValue(shopScopedKey("userId"), 0L)
        set(value) = MmkvConfig.getInstance().putValue(shopScopedKey("userId"), value)

    var isOpenPayCounter: Boolean
        get() = MmkvConfig.getInstance().getValue(shopScopedKey("is_open_pay_counter"), true)
        set(value) = MmkvConfig.getInstance().putValue(shopScopedKey("is_open_pay_counter"), value)

    val userName: String
        get() = MmkvConfig.getInstance().getValue(shopScopedKey("userName"), "")

    var orderDeliveryType: Int
        get() = MmkvConfig.getInstance().getValue(shopScopedKey("orderDeliveryType"), 0)
        set(value) = MmkvConfig.getInstance().putValue(shopScopedKey("orderDeliveryType"), value)

    var userPassword: String
        get() = MmkvConfig.getInstance().getValue(shopScopedKey("userPassword"), "")
        set(value) = MmkvConfig.getInstance().putValue(shopScopedKey("userPassword"), value)

    var orderTypeServiceCharge: String
        get() = MmkvConfig.getInstance().getValue(shopScopedKey("orderTypeServiceCharge"), "")
        set(value) = MmkvConfig.getInstance().putValue(shopScopedKey("orderTypeServiceCharge"), value)

    var userPasswordInitial: String
        get() = MmkvConfig.getInstance().getValue(shopScopedKey("userPasswordInitial"), "")
        set(value) = MmkvConfig.getInstance().putValue(shopScopedKey("userPasswordInitial"), value)

    /**
     * Builds the same key as getPayInfo; payType 2, payMode 7 and shop 5 give "pay_info_2_7_5". A
     * null payInfo is stored as an empty string, so afterwards getPayInfo returns "" exactly as it
     * does for a pair that was never written.
     */
    fun setPayInfo(payType: Int, payMode: Long, payInfo: String?) =
        MmkvConfig.getInstance().putValue(
            shopScopedKey("pay_info_${payType}_${payMode}_"),
            payInfo ?: ""
        )

    /**
     * Scoped the same way as setPayInfo. Shop 42 with payType 3 and payMode 10 reads
     * "pay_info_3_10_42"; the "_" before the shop id keeps mode 1 of shop 42 apart from mode 14 of
     * shop 2. The trailing elvis keeps the result non-null even if the store hands back
     * null.
     */
    fun getPayInfo(payType: Int, payMode: Long): String =
        MmkvConfig.getInstance().getValue(
            shopScopedKey("pay_info_${payType}_${payMode}_"),
            ""
        ) ?: ""

    var userPhone: String
        get() = MmkvConfig.getInstance().getValue(shopScopedKey("userPhone"), "")
        set(value) = MmkvConfig.getInstance().putValue(shopScopedKey("userPhone"), value)

    var payNowAccountBinding: String
        get() = MmkvConfig.getInstance().getValue(shopScopedKey("payNowAccountBinding"), "")
        set(value) = MmkvConfig.getInstance().putValue(shopScopedKey("payNowAccountBinding"), value)

    var wechatAccount: String
        get() = MmkvConfig.getInstance().getValue(shopScopedKey("wechatAccount"), "")
        set(value) = MmkvConfig.getInstance().putValue(shopScopedKey("wechatAccount"), value)

    /**
     * Defaults to "_id" when the current shop has no stored sort.
     */
    var productSort: String
        get() = MmkvConfig.getInstance().getValue(shopScopedKey("productSort"), "_id")
        set(value) = MmkvConfig.getInstance().putValue(shopScopedKey("productSort"), value)

    /**
     * The property name differs from its stored key "isAllowOwnDiet"; anything that writes this
     * setting must use that key string.
     */
    val allowOwnDiet: Boolean
        get() = MmkvConfig.getInstance().getValue(shopScopedKey("isAllowOwnDiet"), false)

    /**
     * This setter, like setProductUpdated, setTasteUpdate and setSameProductBranchDisplay, has no
     * matching getter in this object; each write goes to the current shop's key.
     */
    fun setProductTypeUpdated(value: Boolean) =
        MmkvConfig.getInstance().putValue(shopScopedKey("isProductTypeUpdated"), value)

    val enableTemplatePrint: Boolean
        get() = MmkvConfig.getInstance().getValue(shopScopedKey("is_enable_template_print"), true)

    fun setProductUpdated(value: Boolean) =
        MmkvConfig.getInstance().putValue(shopScopedKey("isProductUpdated"), value)

    var hasAllinPayChannel: Boolean
        get() = MmkvConfig.getInstance().getValue(shopScopedKey("isHasAllinPayChannel"), false)
        set(value) = MmkvConfig.getInstance().putValue(shopScopedKey("isHasAllinPayChannel"), value)

    fun setSameProductBranchDisplay(value: Boolean) =
        MmkvConfig.getInstance().putValue(shopScopedKey("isSameProductBranchDisplay"), value)

    var hasJeripayChannel: Boolean
        get() = MmkvConfig.getInstance().getValue(shopScopedKey("isHasJeripayChannel"), false)
        set(value) = MmkvConfig.getInstance().putValue(shopScopedKey("isHasJeripayChannel"), value)

    /**
     * Scoped per shop, unlike chainListInfo, which is stored once and shared by all shop ids.
     */
    var selectChainInfo: String
        get() = MmkvConfig.getInstance().getValue(shopScopedKey("selectChainInfo"), "")
        set(value) = MmkvConfig.getInstance().putValue(shopScopedKey("selectChainInfo"), value)

    var hasKioskImages: Boolean
        get() = MmkvConfig.getInstance().getValue(shopScopedKey("is_has_kiosk_images"), true)
        set(value) = MmkvConfig.getInstance().putValue(shopScopedKey("is_has_kiosk_images"), value)

    /**
     * Unscoped, so the selected headquarters shop id stays the same when shopId changes.
     */
    var selectHqShopId: Long
        get() = MmkvConfig.getInstance().getValue("selectHqShopId", 0L)
        set(value) = MmkvConfig.getInstance().putValue("selectHqShopId", value)

    val openAdvertise: Boolean
        get() = MmkvConfig.getInstance().getValue(shopScopedKey("is_open_advertise"), true)

    /**
     * Stored as a Double; 0.0 is returned until a value is saved for the current shop.
     */
    var serviceChargeAmountPercent: Double
        get() = MmkvConfig.getInstance().getValue(shopScopedKey("serviceChargeAmountPercent"), 0.0)
        set(value) = MmkvConfig.getInstance().putValue(shopScopedKey("serviceChargeAmountPercent"), value)

    var serviceChargeTax: String
        get() = MmkvConfig.getInstance().getValue(shopScopedKey("serviceChargeTax"), "")
        set(value) = MmkvConfig.getInstance().putValue(shopScopedKey("serviceChargeTax"), value)

    var isShopAllowedEinvoice: Boolean
        get() = MmkvConfig.getInstance().getValue(shopScopedKey("is_shop_allowed_einvoice"), false)
        set(value) = MmkvConfig.getInstance().putValue(shopScopedKey("is_shop_allowed_einvoice"), value)

    var isShowCamera: Boolean
        get() = MmkvConfig.getInstance().getValue(shopScopedKey("is_show_camera"), false)
        set(value) = MmkvConfig.getInstance().putValue(shopScopedKey("is_show_camera"), value)

    var alipayAccount: String
        get() = MmkvConfig.getInstance().getValue(shopScopedKey("alipayAccount"), "")
        set(value) = MmkvConfig.getInstance().putValue(shopScopedKey("alipayAccount"), value)

    var allinpaySetting: String
        get() = MmkvConfig.getInstance().getValue(shopScopedKey("allinpay_setting"), "")
        set(value) = MmkvConfig.getInstance().putValue(shopScopedKey("allinpay_setting"), value)

    var attributePriceRule: Int
        get() = MmkvConfig.getInstance().getValue(shopScopedKey("attributePriceRule"), 0)
        set(value) = MmkvConfig.getInstance().putValue(shopScopedKey("attributePriceRule"), value)

    val businessHours: String
        get() = MmkvConfig.getInstance().getValue(shopScopedKey("businessHours"), "00:00-23:59")

    /**
     * Unscoped, unlike selectChainInfo.
     */
    var chainListInfo: String
        get() = MmkvConfig.getInstance().getValue("chainListInfo", "")
        set(value) = MmkvConfig.getInstance().putValue("chainListInfo", value)

    val isRemote: Boolean
        get() = MmkvConfig.getInstance().getValue(shopScopedKey("isRemote"), false)

    fun setTasteUpdate(value: Boolean) =
        MmkvConfig.getInstance().putValue(shopScopedKey("isTasteUpdate"), value)

    var currencySymbol: String
        get() = MmkvConfig.getInstance().getValue(shopScopedKey("currencySymbol"), "")
        set(value) = MmkvConfig.getInstance().putValue(shopScopedKey("currencySymbol"), value)

    var iPay88Account: String
        get() = MmkvConfig.getInstance().getValue(shopScopedKey("iPay88Account"), "")
        set(value) = MmkvConfig.getInstance().putValue(shopScopedKey("iPay88Account"), value)

    var jeripayAccountBinding: String
        get() = MmkvConfig.getInstance().getValue(shopScopedKey("jeripayAccountBinding"), "")
        set(value) = MmkvConfig.getInstance().putValue(shopScopedKey("jeripayAccountBinding"), value)

    /**
     * The default comes from FlavorChecker.isFastFood() on each read; once a value is stored for
     * the shop, the flavor no longer affects the result.
     */
    var isUseSecondName: Boolean
        get() = MmkvConfig.getInstance().getValue(
            shopScopedKey("isUseSecondName"),
            FlavorChecker.isFastFood()
        )
        set(value) = MmkvConfig.getInstance().putValue(shopScopedKey("isUseSecondName"), value)

    /**
     * Despite the is prefix this is an Int, defaulting to 1 for a shop with no stored value.
     */
    var isKioskOrderingMode: Int
        get() = MmkvConfig.getInstance().getValue(shopScopedKey("isKioskOrderingMode"), 1)
        set(value) = MmkvConfig.getInstance().putValue(shopScopedKey("isKioskOrderingMode"), value)

    var kioskReceiptSettings: String
        get() = MmkvConfig.getInstance().getValue(shopScopedKey("kioskReceiptSettings"), "")
        set(value) = MmkvConfig.getInstance().putValue(shopScopedKey("kioskReceiptSettings"), value)

    /**
     * Has no setter here; the default is "en" for the fast-food flavor and "zh" otherwise, and it
     * is read from "sLanguage" with the shop id appended.
     */
    val language: String
        get() = MmkvConfig.getInstance().getValue(
            shopScopedKey("sLanguage"),
            if (FlavorChecker.isFastFood()) "en" else "zh"
        )

    var lastScanbarcode: String
        get() = MmkvConfig.getInstance().getValue(shopScopedKey("lastScanbarcode"), "")
        set(value) = MmkvConfig.getInstance().putValue(shopScopedKey("lastScanbarcode"), value)

    var netsPayAccountBinding: String
        get() = MmkvConfig.getInstance().getValue(shopScopedKey("netsPayAccountBinding"), "")
        set(value) = MmkvConfig.getInstance().putValue(shopScopedKey("netsPayAccountBinding"), value)

    /**
     * The stored key is "nNumberOfDecimals", not the property name; the default is 2.
     */
    var numberOfDecimals: Int
        get() = MmkvConfig.getInstance().getValue(shopScopedKey("nNumberOfDecimals"), 2)
        set(value) = MmkvConfig.getInstance().putValue(shopScopedKey("nNumberOfDecimals"), value)

    // getPreferenceOrDefault already scopes the key to the current shop
    fun getPreference(sPreferenceKey: String): String =
        getPreferenceOrDefault(sPreferenceKey, "")

    /**
     * Uses the same shop scoping as the named properties, so passing "userPhone" here reads the
     * same entry as the userPhone property. The caller's default is returned when the current shop
     * has no value stored under that key.
     */
    fun getPreferenceOrDefault(sPreferenceKey: String, defaultVale: String): String =
        MmkvConfig.getInstance().getValue(shopScopedKey(sPreferenceKey), defaultVale)

    /**
     * Unscoped and read-only here, so one value applies to every shop id.
     */
    val onlineOrderSalesPriceType: Int
        get() = MmkvConfig.getInstance().getValue("onlineOrderSalesPriceType", 0)

    fun setHiPayAccountBinding(account: String) =
        MmkvConfig.getInstance().putValue(shopScopedKey("hiPayAccountBinding"), account)

    /**
     * Writes into the same scoped key space as the named properties, so
     * setPreference("currencySymbol", "$") replaces currencySymbol for the current shop.
     */
    fun setPreference(sPreferenceKey: String, value: String) =
        MmkvConfig.getInstance().putValue(shopScopedKey(sPreferenceKey), value)

    /**
     * Stores the flag under "isOnlineMember" for the current shop; no getter for it appears in
     * this object.
     */
    fun setOnlineMember(value: Boolean) =
        MmkvConfig.getInstance().putValue(shopScopedKey("isOnlineMember"), value)
}
