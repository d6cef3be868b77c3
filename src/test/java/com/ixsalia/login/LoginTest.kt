/*
 * Drives LoginActivity against the shared test backend's demo shop. A correct login downloads the
 * shop database and opens the function menu. A wrong password and an empty phone each show their
 * own toast. The function menu overwrites local payment settings with the backend's.
 */
package com.ixsalia.login

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.widget.Button
import android.widget.EditText
import app.attribute.ProductQuery
import app.config.ShopSettings
import backend.Store
import com.ixsalia.login.function.FunctionActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import testsupport.TestBackend
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class LoginTest {
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * The demo shop, whose products the database download brings in.
     */
    private val shop = TestBackend.demo

    /**
     * Builds a fresh login screen, fills in phone and password and taps login; the answer arrives
     * later.
     */
    private fun logIn(phone: String, password: String): LoginActivity {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.findViewById<EditText>(R.id.et_user).setText(phone)
        login.findViewById<EditText>(R.id.et_password).setText(password)
        login.findViewById<Button>(R.id.login_button).performClick()
        return login
    }

    /** Runs the main looper until the background work has answered. */
    private fun waitFor(done: () -> Boolean) {
        // Stops after 20 seconds of wall time without failing. Each round advances the looper by
        // 50 ms and sleeps 20 ms so background threads can run.
        val deadline = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
    }

    /**
     * Returns null if no screen starts in time.
     */
    private fun nextScreen(activity: Activity): Intent? {
        var next: Intent? = null
        waitFor { next = shadowOf(activity).nextStartedActivity; next != null }
        return next
    }

    @Test
    fun loginDownloadsTheShopDatabaseAndOpensTheFunctionMenu() {
        val login = logIn(Store.DEMO_PHONE, Store.DEMO_PASSWORD)

        assertEquals(FunctionActivity::class.java.name, nextScreen(login)!!.component!!.className)
        assertEquals(shop.id, ShopSettings.shopId)
        // An empty query matches every product, all six of the demo shop.
        val names = ProductQuery(app).searchProducts("", false).map { it.name }
        assertEquals(6, names.size)
        assertTrue(names.containsAll(listOf("Cheeseburger", "Orange Juice")))
    }

    @Test
    fun wrongPasswordShowsTheBackendsMessageAndAnEmptyPhoneItsToast() {
        val wrong = logIn(Store.DEMO_PHONE, "not-the-password")
        // The wrong-password toast appears only after the backend answers.
        waitFor { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(app.getString(R.string.pos_login_error1), ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(wrong).nextStartedActivity)

        // Cleared so the next assertion cannot see the earlier toast.
        ShadowToast.reset()
        logIn("", "123456")
        // An empty phone is rejected at once, without waiting for the backend.
        assertEquals(app.getString(R.string.login_fail_phone_empty), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun functionMenuKeepsTheShopsPaymentSetUp() {
        // Server and local values start out opposite, so the test can see the function menu copy
        // the server's values.
        TestBackend.server.store().setKioskFlag(shop.id, "isOpenStripePay", false)
        TestBackend.server.store().setKioskFlag(shop.id, "isOpenPayCounter", true)
        ShopSettings.shopId = shop.id
        ShopSettings.isOpenOnlineStrip = true
        ShopSettings.isOpenPayCounter = false

        val menu = Robolectric.buildActivity(FunctionActivity::class.java).setup().get()
        // Waits for the backend's payment settings to arrive.
        waitFor { !ShopSettings.isOpenOnlineStrip }

        assertFalse(ShopSettings.isOpenOnlineStrip)
        assertTrue(ShopSettings.isOpenPayCounter)
        // The alipay account as the test backend gives it for the shop id; for shop 5 this would
        // be M5A.
        assertEquals("M${shop.id}A", ShopSettings.alipayAccount)
        assertFalse(menu.isFinishing)
    }
}
