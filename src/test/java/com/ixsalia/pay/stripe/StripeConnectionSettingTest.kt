/*
 * Tests the Stripe reader settings screen. Two USB readers and one internet reader are plugged
 * into the simulator. Opening the screen discovers the readers but lists only the USB ones.
 * Picking one connects it, stores its serial number and shows it on the screen.
 */
package com.ixsalia.pay.stripe

import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import app.config.ShopSettings
import com.ixsalia.order.R
import com.ixsalia.order.main.setting.StripeConnectionSettingActivity
import com.ixsalia.pay.stripe.CardReaderBackend.waitUntil
import com.stripe.stripeterminal.ReaderSimulator
import com.stripe.stripeterminal.Terminal
import com.stripe.stripeterminal.external.models.DiscoveryMethod
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class StripeConnectionSettingTest {

    @Before
    fun setUp() = CardReaderBackend.setUp(RuntimeEnvironment.getApplication())

    @Test
    fun findsConnectsAndKeepsTheChosenReader() {
        ReaderSimulator.plugIn(DiscoveryMethod.USB, "WP3-A")
        ReaderSimulator.plugIn(DiscoveryMethod.USB, "WP3-B")
        ReaderSimulator.plugIn(DiscoveryMethod.INTERNET, "WPE-C")
        val activity = Robolectric.buildActivity(StripeConnectionSettingActivity::class.java).setup().get()
        // The screen shows the device label before any reader is found.
        assertEquals("BBPOS WisePad 3", activity.findViewById<TextView>(R.id.stripe_text).text.toString())

        // Opening the screen discovers the USB readers and lists them.
        waitUntil("the reader list") { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        val list = shadowOf(ShadowAlertDialog.getLatestAlertDialog())
        // Only USB readers are listed, in the order they were plugged in; the internet reader
        // WPE-C is left out.
        assertEquals(listOf("WP3-A", "WP3-B"), list.items.map { it.toString() })

        // Index 1 is WP3-B, the second listed reader.
        list.clickOnItem(1)
        waitUntil("the chosen reader to connect") {
            // The success toast marks the end of the connection, which completes off the main
            // thread.
            ShadowToast.getTextOfLatestToast() == activity.getString(R.string.change_ip_connect_success)
        }
        assertEquals("WP3-B", Terminal.getInstance().connectedReader?.serialNumber)
        assertEquals("WP3-B", ShopSettings.stripeBBPOSSerialNumber)
        assertEquals("WP3-B", activity.findViewById<TextView>(R.id.stripe_device_text).text.toString())
    }
}
