/*
 * Checks LoginManager's password login against rows inserted straight into the local t_user table.
 * Success gives the user and shop ids; each kind of failure gives its own negative code.
 */
package account

import app.security.Md5Utils
import com.ixsalia.db.download.IxsaliaConnection
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LoginManagerTest {

    @Test
    fun acceptsTheUserAndRejectsAWrongPasswordOrAResignedUser() {
        val db = IxsaliaConnection.Ixsalia.getIxsaliaDatabaseConnection()
        // User 7 is active and user 8 is resigned; both belong to shop 3 and store the MD5 of
        // secret.
        for ((id, phone, resigned) in listOf(Triple(7L, "5550100", 0), Triple(8L, "5550111", 1))) {
            db.execSQL("insert into t_user (_id, nShopID, sUserPhone, sUserName, sPassword, nIsResigned) values (?,3,?,'Ann',?,?)",
                arrayOf(id, phone, Md5Utils.md5Hex("secret"), resigned))
        }
        val manager = LoginManager(RuntimeEnvironment.getApplication())
        assertEquals(listOf(7L, 3L), manager.login("5550100", "secret"))
        // The stored hash itself is accepted as the password too.
        assertEquals(listOf(7L, 3L), manager.login("5550100", Md5Utils.md5Hex("secret")))
        // Case matters: Secret gets the wrong-password code -2.
        assertEquals(listOf(-2L), manager.login("5550100", "Secret"))
        // -3 comes when the password is right but nIsResigned is 1.
        assertEquals(listOf(-3L), manager.login("5550111", "secret"))
        // -1 comes when no user has this phone.
        assertEquals(listOf(-1L), manager.login("5550199", "secret"))
        manager.close()
    }
}
