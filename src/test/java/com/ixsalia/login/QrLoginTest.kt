/*
 * Checks QR login. The login screen registers a new QR uuid with the backend and shows its code.
 * Once the backend marks that uuid as agreed for a user, the screen logs that user in and opens
 * the function menu.
 */
package com.ixsalia.login

import android.view.View
import android.widget.ImageView
import app.config.ShopSettings
import com.ixsalia.login.function.FunctionActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowActivity

@RunWith(RobolectricTestRunner::class)
class QrLoginTest {
    private fun waitFor(what: String, seconds: Long = 20, condition: () -> Boolean) = LoginBackend.waitFor(what, seconds, condition)

    @Test
    fun loginAgreedOnThePhoneReachesTheFunctionMenu() {
        val store = LoginBackend.store
        val shop = LoginBackend.newShop("Scan Burger", "70000002", "Fries")
        // Kept to prove below that the screen asked for a fresh uuid.
        val before = store.lastQrUuid()

        val controller = Robolectric.buildActivity(LoginActivity::class.java).setup()
        val login = controller.get()
        waitFor("QR code shown") { login.findViewById<ImageView>(R.id.iv_qr_code).drawable != null }
        assertNotEquals(before, store.lastQrUuid())
        assertEquals(View.GONE, login.findViewById<View>(R.id.qr_loading).visibility)

        // Stands in for the phone side agreeing to the login for the newly shown code.
        store.setQrLoginState(store.lastQrUuid(), "AGREE_LOGIN", "70000002", LoginBackend.PASSWORD)
        val shadow: ShadowActivity = shadowOf(login)
        var started: android.content.Intent? = null
        // Allows 40 seconds, twice the default, for the agreement to reach the screen and the
        // login to finish.
        waitFor("function menu opened", 40) {
            // Kept once found, because nextStartedActivity removes what it returns.
            started = started ?: shadow.nextStartedActivity
            started != null
        }
        assertEquals(FunctionActivity::class.java.name, started!!.component!!.className)
        assertTrue(login.isFinishing)
        assertEquals(shop.id, ShopSettings.shopId)
        assertEquals("70000002", ShopSettings.userPhone)
        controller.destroy()
    }
}
