/*
 * Tests the order type screen that follows login. Choosing an order type saves it and opens the
 * ordering screen, and the settings button asks for the boss password before settings open.
 * start() builds the screen and recovers its data binding from the content view's first child, so
 * the tests reach views through the binding.
 */
package com.ixsalia.order.main.switchorder

import android.app.Dialog
import android.widget.EditText
import android.widget.TextView
import app.config.ShopSettings
import backend.Store
import com.ixsalia.common.R
import com.ixsalia.db.util.OrderParam
import com.ixsalia.order.databinding.ActivitySwitchOrderBinding
import com.ixsalia.order.main.order.OrderActivity
import com.ixsalia.order.main.order.OrderTestShop
import androidx.databinding.DataBindingUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SwitchOrderActivityTest {

    @Before
    fun logIn() {
        OrderTestShop.logIn(RuntimeEnvironment.getApplication())
        ShopSettings.hasKioskImages = false
    }

    private fun start(): Pair<SwitchOrderActivity, ActivitySwitchOrderBinding> {
        val activity = Robolectric.buildActivity(SwitchOrderActivity::class.java).setup().get()
        // getBinding returns the binding already attached to the inflated root; !! fails the test
        // if the layout was not bound.
        return activity to DataBindingUtil.getBinding(activity.findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0))!!
    }

    @Test
    fun choiceIsSavedAndTheOrderingScreenOpens() {
        val (activity, binding) = start()
        // The shop name comes from the demo shop's login.
        assertEquals("Demo Burger", binding.tvShopName.text.toString())

        binding.llOrderTypeTwo.performClick()

        // The second order type tile stores SECOND_TYPE, and the ordering screen is the next
        // activity started.
        assertEquals(OrderParam.SECOND_TYPE, ShopSettings.orderDeliveryType)
        assertEquals(OrderActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun wrongBossPasswordIsRefusedAndTheRightOneOpensSettings() {
        val (activity, binding) = start()
        binding.ivSwitchSetting.performClick()
        val dialog: Dialog = ShadowDialog.getLatestDialog()

        // Any password other than the demo account's is refused.
        dialog.findViewById<EditText>(R.id.password).setText("000000")
        dialog.findViewById<TextView>(R.id.confirm_right).performClick()
        assertEquals(activity.getString(R.string.password_incorrect), ShadowToast.getTextOfLatestToast())
        assertTrue(dialog.isShowing)
        // After a wrong password no screen starts, and the dialog stays open for another try.
        assertNull(shadowOf(activity).nextStartedActivity)

        dialog.findViewById<EditText>(R.id.password).setText(Store.DEMO_PASSWORD)
        dialog.findViewById<TextView>(R.id.confirm_right).performClick()
        // The right password starts the settings screen for a result, with request code 103 and
        // isNeedForResult set to true.
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals("com.ixsalia.login.setting.SettingActivity", started.intent.component!!.className)
        assertEquals(103, started.requestCode)
        assertTrue(started.intent.getBooleanExtra("isNeedForResult", false))
    }
}
