package app.pos

import android.database.sqlite.SQLiteDatabase
import app.config.ShopSettings
import com.ixsalia.common.base.RootApplication
import com.ixsalia.db.download.IxsaliaDbHelper

/**
 * The shop's configuration as the downloaded database holds it: T_STRING rows of nFieldType 300,
 * one setting each (sFieldName key, sFieldValue value).
 */
class PosConfig private constructor() {

    /** Rounding unit of order totals, e.g. "0.05"; empty when the shop sets none. */
    val roundingUnit: String
        get() = setting("roundingUnit")

    private fun setting(key: String): String {
        val db: SQLiteDatabase = IxsaliaDbHelper.FACTORY.get(RootApplication.getAppContext())!!.writableDatabase
        db.rawQuery("select sFieldValue from T_STRING where nFieldType=300 and sIsActive='Y' and nShopID=? and sFieldName=?",
                arrayOf(ShopSettings.shopId.toString(), key)).use { cursor ->
            return if (cursor.moveToFirst()) cursor.getString(0) ?: "" else ""
        }
    }

    companion object {
        private val instance = PosConfig()

        @JvmStatic
        fun getInstance(): PosConfig = instance
    }
}
