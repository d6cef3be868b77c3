package com.ixsalia.login

import android.os.Looper
import android.view.View
import android.widget.ImageView
import app.config.ShopSettings
import backend.BackendServer
import backend.Store
import com.ixsalia.login.function.FunctionActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowActivity

@RunWith(RobolectricTestRunner::class)
class QrLoginTest {
    private val backend = BackendServer()

    @After
    fun stopBackend() = backend.stop()

    private fun waitFor(what: String, seconds: Long = 20, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + seconds * 1000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue(what, condition())
    }

    @Test
    fun loginAgreedOnThePhoneReachesTheFunctionMenu() {
        val store = backend.store()
        val shop = store.seedDemo()
        System.setProperty("kiosk.backend", "127.0.0.1:" + backend.start(0))

        val controller = Robolectric.buildActivity(LoginActivity::class.java).setup()
        val login = controller.get()
        waitFor("QR code shown") { login.findViewById<ImageView>(R.id.iv_qr_code).drawable != null }
        assertEquals(View.GONE, login.findViewById<View>(R.id.qr_loading).visibility)

        store.setQrLoginState(store.lastQrUuid(), "AGREE_LOGIN", Store.DEMO_PHONE, Store.DEMO_PASSWORD)
        val shadow: ShadowActivity = shadowOf(login)
        var started: android.content.Intent? = null
        waitFor("function menu opened", 40) {
            started = started ?: shadow.nextStartedActivity
            started != null
        }
        assertEquals(FunctionActivity::class.java.name, started!!.component!!.className)
        assertTrue(login.isFinishing)
        assertEquals(shop.id, ShopSettings.shopId)
        assertEquals(Store.DEMO_PHONE, ShopSettings.userPhone)
        controller.destroy()
    }
}
