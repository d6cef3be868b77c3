/*
 * Looks up one t_user row by phone and turns it into either the user and shop ids or a single
 * negative code, checked in this order: no row, password mismatch, resigned.
 */
package account

import android.content.Context
import app.attribute.TableQueryBase
import app.security.Md5Utils

/**
 * Checks a user against t_user of the local database (sUserPhone, sPassword = MD5 hex of the
 * password, nIsResigned 1 = left the shop).
 */
class LoginManager(context: Context) : TableQueryBase(context, "t_user") {

    /**
     * password may be the plain password or its MD5 hex. Returns [user id, shop id] when it
     * matches, else one code: -1 no user with this phone, -2 wrong password, -3 the user has
     * resigned.
     */
    fun login(phone: String, password: String): List<Long> {
        selectColumns("_id, nShopID, sPassword, ifnull(nIsResigned,0)")
        whereWithArgs("sUserPhone=?", arrayOf(phone))
        query().use { cursor ->
            if (!cursor.moveToFirst()) return listOf(-1L)
            val stored = cursor.getString(2) ?: ""
            // Parsed as empty || (!match && !match): an empty stored value always fails; otherwise
            // either the input itself or its MD5 hex must equal the stored value, ignoring case.
            if (stored.isEmpty() || !stored.equals(password, ignoreCase = true) && !stored.equals(Md5Utils.md5Hex(password), ignoreCase = true)) {
                return listOf(-2L)
            }
            if (cursor.getInt(3) == 1) return listOf(-3L)
            return listOf(cursor.getLong(0), cursor.getLong(1))
        }
    }
}
