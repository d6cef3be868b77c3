package config

import android.database.sqlite.SQLiteDatabase
import app.config.ShopSettings
import com.ixsalia.common.base.RootApplication

/**
 * The shop's configuration from the downloaded shop database: the shop-setting rows of T_STRING
 * (nFieldType 300, key in sFieldName, value in sFieldValue). refresh() reads them again after a
 * download; a missing database or key gives the default.
 */
class PosConfig private constructor() {
    private var values: Map<String, String> = emptyMap()

    fun refresh() {
        val file = RootApplication.getAppContext().getDatabasePath("ixsalia.db")
        if (!file.exists()) {
            values = emptyMap()
            return
        }
        val read = HashMap<String, String>()
        SQLiteDatabase.openDatabase(file.path, null, SQLiteDatabase.OPEN_READONLY).use { db ->
            db.rawQuery("SELECT sFieldName, sFieldValue FROM T_STRING WHERE nFieldType = ?", arrayOf(SHOP_SETTING.toString()))
                .use { cursor ->
                    while (cursor.moveToNext()) {
                        read[cursor.getString(0) ?: continue] = cursor.getString(1) ?: ""
                    }
                }
        }
        values = read
    }

    val appSecret: String?
        get() = values["appSecret"]

    /** Seconds each screensaver image stays. */
    val kioskDelayInSeconds: String
        get() = values["kioskDelayInSeconds"] ?: "5"

    /** The screensaver images, a JSON array of {"id", "url"}. */
    val kioskImages: String?
        get() = values["kioskImages"]

    /** The card reader's kind (0 USB, 1 internet) and serial, kept per shop in ShopSettings. */
    fun getStripeConnectionType(): Int = ShopSettings.stripeBBPOSType
    fun setStripeConnectionType(type: Int) { ShopSettings.stripeBBPOSType = type }
    fun getStripeSerialNumber(): String = ShopSettings.stripeBBPOSSerialNumber
    fun setStripeSerialNumber(serialNumber: String) { ShopSettings.stripeBBPOSSerialNumber = serialNumber }

    companion object {
        private const val SHOP_SETTING = 300
        private var instance: PosConfig? = null

        @JvmStatic
        @Synchronized
        fun getInstance(): PosConfig {
            return instance ?: PosConfig().also {
                it.refresh()
                instance = it
            }
        }
    }
}
