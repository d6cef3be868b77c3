/*
 * Checks the login module's settings screen. The download row shows the local product count and
 * fetches the shop database again on tap. The drawer header shows the shop and user, and exit asks
 * for confirmation before returning to login. In result mode, going back reports whether data was
 * refreshed.
 */
package com.ixsalia.login

import android.view.View
import android.widget.TextView
import app.config.ShopSettings
import app.dialog.ConfirmDialog
import app.security.Md5Utils
import com.ixsalia.db.download.NetTasks
import com.ixsalia.login.setting.SettingActivity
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
    private fun waitFor(what: String, condition: () -> Boolean) = LoginBackend.waitFor(what, condition = condition)

    @Test
    fun downloadRowReloadsTheDatabaseAndCountsProductsAndExitGoesBackToLogin() {
        val app = RuntimeEnvironment.getApplication()
        val store = LoginBackend.store
        val shop = LoginBackend.newShop("Settings Burger", "70000001", "Fries", "Cola", "Burger")
        val user = store.userByPhone("70000001")
        // Set as after a login, with the password stored as its MD5 hex, so the screen and the
        // sync act for this user.
        ShopSettings.shopId = shop.id
        ShopSettings.userId = user.id
        ShopSettings.userPhone = user.phone
        ShopSettings.userPassword = Md5Utils.md5Hex(LoginBackend.PASSWORD)
        // Starts from a freshly downloaded database that holds the shop's three products.
        NetTasks.deleteLocalDatabase()
        assertEquals(1, NetTasks.syncAll(app))

        val activity = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        val binding = activity.findViewById<TextView>(R.id.download_item)
        // download_item puts the count into its text, so three products give the string for 3.
        waitFor("three products counted") { binding.text.toString() == app.getString(R.string.download_item, "3") }
        val header = activity.findViewById<com.google.android.material.navigation.NavigationView>(R.id.navigation_view).getHeaderView(0)
        waitFor("drawer header filled") { header.findViewById<TextView>(R.id.shop_name).text.toString() == "Settings Burger" }
        assertEquals("Settings Burger Manager", header.findViewById<TextView>(R.id.user_name).text.toString())
        assertEquals("70000001", header.findViewById<TextView>(R.id.user_phone).text.toString())

        // A product added on the server shows after the download row fetches the database again.
        store.addProduct(store.addCategory(shop.id, "Extras").id, "Lemonade", 2.0)
        // Tapping the row downloads again; the added Lemonade then makes four products.
        binding.performClick()
        waitFor("four products after the download") { binding.text.toString() == app.getString(R.string.download_item, "4") }
        assertEquals(app.getString(R.string.download_success), ShadowToast.getTextOfLatestToast())

        // Exit asks for confirmation in a ConfirmDialog before leaving.
        header.findViewById<View>(R.id.img_exit).performClick()
        val dialog = ShadowDialog.getLatestDialog() as ConfirmDialog
        assertEquals(app.getString(R.string.are_you_sure), dialog.findViewById<TextView>(R.id.confirm_message).text.toString())
        dialog.confirmButton.performClick()
        assertEquals("com.ixsalia.login.LoginActivity", shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun resultModeHandsBackWhetherDataWasRefreshed() {
        // isNeedForResult makes the screen finish with a result instead of just closing.
        val intent = android.content.Intent(RuntimeEnvironment.getApplication(), SettingActivity::class.java)
            .putExtra("isNeedForResult", true)
        val activity = Robolectric.buildActivity(SettingActivity::class.java, intent).setup().get()
        activity.onBackPressed()
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(activity).resultCode)
        // Because the default here is true, getting false shows the screen set the extra itself,
        // as nothing was downloaded.
        assertEquals(false, shadowOf(activity).resultIntent.getBooleanExtra("isRefreshData", true))
        assertTrue(activity.isFinishing)
    }
}
