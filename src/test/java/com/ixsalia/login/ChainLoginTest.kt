/*
 * Logs in under the riposchainfastfood flavor with a phone that has two chain accounts, picks the
 * second account and follows the chain screens to settings. Along the way it checks that the
 * choice shows in the list and that its currency symbol and name carry onward.
 */
package com.ixsalia.login

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.config.ShopSettings
import com.google.android.material.navigation.NavigationView
import com.ixsalia.login.hq.account.HqAccountSelectionActivity
import com.ixsalia.login.hq.function.HqFunctionActivity
import com.ixsalia.login.hq.setting.HqSettingActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ChainLoginTest {
    /**
     * The flavor is a system property, so it is cleared after each test to keep it out of later
     * ones.
     */
    @After
    fun tearDown() {
        System.clearProperty("kiosk.flavor")
    }

    private fun waitFor(what: String, condition: () -> Boolean) = LoginBackend.waitFor(what, condition = condition)

    /**
     * nextStartedActivity removes what it returns, so the first intent found is kept instead of
     * being polled again.
     */
    private fun startedFrom(activity: android.app.Activity): Intent {
        var started: Intent? = null
        waitFor("next screen started") {
            started = started ?: shadowOf(activity).nextStartedActivity
            started != null
        }
        return started!!
    }

    @Test
    fun twoChainAccountsAreChosenFromThenTheChainMenuOpens() {
        System.setProperty("kiosk.flavor", "riposchainfastfood")
        val store = LoginBackend.store
        // Two chain accounts share the phone 70000003; only the second, South Group, gets € as its
        // symbol.
        val north = LoginBackend.newShop("North Burger", "70000003")
        val south = store.addShop("South Burger")
        store.addChainAccount("North Group", "70000003", north.id)
        store.addChainAccount("South Group", "70000003", south.id).symbol = "€"

        val loginController = Robolectric.buildActivity(LoginActivity::class.java).setup()
        val login = loginController.get()
        login.findViewById<EditText>(R.id.et_user).setText("70000003")
        login.findViewById<EditText>(R.id.et_password).setText(LoginBackend.PASSWORD)
        login.findViewById<View>(R.id.login_button).performClick()
        val toChoice = startedFrom(login)
        assertEquals(HqAccountSelectionActivity::class.java.name, toChoice.component!!.className)

        val choice = Robolectric.buildActivity(HqAccountSelectionActivity::class.java, toChoice).setup().get()
        val list = choice.findViewById<RecyclerView>(R.id.account_list)
        waitFor("two accounts listed") { list.adapter!!.itemCount == 2 }
        // Lays the list out by hand at 800 by 1200, because findViewHolderForAdapterPosition only
        // finds rows that have been laid out.
        list.measure(0, 0)
        list.layout(0, 0, 800, 1200)
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        // Laid out again so the rows rebind after the pick.
        list.measure(0, 0)
        list.layout(0, 0, 800, 1200)
        // The colour of a row's tv_select background tells the selected row from the other one.
        fun shade(row: Int) = (list.findViewHolderForAdapterPosition(row)!!.itemView.findViewById<View>(R.id.tv_select)
            .background.current as android.graphics.drawable.GradientDrawable).color!!.defaultColor
        assertNotEquals("the picked account looks like the other", shade(0), shade(1))
        choice.findViewById<View>(R.id.confirm_group_text).performClick()
        val toMenu = startedFrom(choice)
        assertEquals(HqFunctionActivity::class.java.name, toMenu.component!!.className)
        // The picked account's symbol is stored when the choice is confirmed.
        assertEquals("€", ShopSettings.currencySymbol)

        val menu = Robolectric.buildActivity(HqFunctionActivity::class.java, toMenu).setup().get()
        assertEquals("South Group", menu.findViewById<TextView>(R.id.chain_name_text).text.toString())
        menu.findViewById<View>(R.id.setting_button).performClick()
        val toSettings = startedFrom(menu)
        assertEquals(HqSettingActivity::class.java.name, toSettings.component!!.className)

        val settings = Robolectric.buildActivity(HqSettingActivity::class.java, toSettings).setup().get()
        val header = settings.findViewById<NavigationView>(R.id.navigation_view).getHeaderView(0)
        assertEquals("South Group", header.findViewById<TextView>(R.id.shop_name).text.toString())
        assertEquals("70000003", header.findViewById<TextView>(R.id.user_phone).text.toString())
        assertEquals(View.VISIBLE, settings.findViewById<View>(R.id.stripe_device_text).visibility)
        // Destroys the login screen built at the start, which has been running all this time.
        loginController.destroy()
    }
}
