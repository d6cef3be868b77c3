package com.ixsalia.login

import android.os.Looper
import android.view.View
import android.widget.TextView
import app.config.ShopSettings
import app.dialog.ConfirmDialog
import app.security.Md5Utils
import backend.BackendServer
import backend.Store
import com.ixsalia.db.download.NetTasks
import com.ixsalia.login.setting.SettingActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SettingActivityTest {
    private val backend = BackendServer()

    @After
    fun stopBackend() = backend.stop()

    private fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue(what, condition())
    }

    @Test
    fun downloadRowReloadsTheDatabaseAndCountsProductsAndExitGoesBackToLogin() {
        val app = RuntimeEnvironment.getApplication()
        val store = backend.store()
        val shop = store.seedDemo()
        val user = store.userByPhone(Store.DEMO_PHONE)
        System.setProperty("kiosk.backend", "127.0.0.1:" + backend.start(0))
        ShopSettings.shopId = shop.id
        ShopSettings.userId = user.id
        ShopSettings.userPhone = Store.DEMO_PHONE
        ShopSettings.userPassword = Md5Utils.md5Hex(Store.DEMO_PASSWORD)
        NetTasks.deleteLocalDatabase()
        assertEquals(1, NetTasks.syncAll(app))

        val activity = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        val binding = activity.findViewById<TextView>(R.id.download_item)
        waitFor("five products counted") { binding.text.toString() == app.getString(R.string.download_item, "5") }
        val header = activity.findViewById<com.google.android.material.navigation.NavigationView>(R.id.navigation_view).getHeaderView(0)
        waitFor("drawer header filled") { header.findViewById<TextView>(R.id.shop_name).text.toString() == "Demo Burger" }
        assertEquals("Demo Manager", header.findViewById<TextView>(R.id.user_name).text.toString())
        assertEquals(Store.DEMO_PHONE, header.findViewById<TextView>(R.id.user_phone).text.toString())

        // A product added on the server shows after the download row fetches the database again.
        store.addProduct(store.addCategory(shop.id, "Extras").id, "Lemonade", 2.0)
        binding.performClick()
        waitFor("six products after the download") { binding.text.toString() == app.getString(R.string.download_item, "6") }
        assertEquals(app.getString(R.string.download_success), ShadowToast.getTextOfLatestToast())

        header.findViewById<View>(R.id.img_exit).performClick()
        val dialog = ShadowDialog.getLatestDialog() as ConfirmDialog
        assertEquals(app.getString(R.string.are_you_sure), dialog.findViewById<TextView>(R.id.confirm_message).text.toString())
        dialog.confirmButton.performClick()
        assertEquals("com.ixsalia.login.LoginActivity", shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
    }
}
