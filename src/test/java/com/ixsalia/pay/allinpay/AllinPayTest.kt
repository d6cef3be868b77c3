/*
 * Runs AllinpayTerminal on a free loopback port, saves its address in ShopSettings.allinpaySetting
 * and calls AllinPayUtil.requestLocalPay, then checks what the terminal received and answered. The
 * terminal keeps a sale open until approve, decline or its mode decides it, answering only then.
 * The last test saves the address through AllinPayConnectionSettingActivity instead.
 */
package com.ixsalia.pay.allinpay

import android.content.Context
import testsupport.waitUntil
import android.widget.EditText
import app.config.MmkvConfig
import app.config.ShopSettings
import com.google.gson.Gson
import com.ixsalia.order.R
import com.ixsalia.order.main.setting.AllinPayConnectionSettingActivity
import com.tencent.mmkv.MMKV
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import result.Result2
import terminal.AllinpayTerminal

/** A card sale through AllinPayUtil against the terminal stand-in, and the settings screen. */
@RunWith(RobolectricTestRunner::class)
class AllinPayTest {
    private val terminal = AllinpayTerminal()

    /**
     * Each test reads its settings through a newly initialized MMKV and a cleared MmkvConfig
     * instance.
     */
    @Before
    fun setUp() {
        val context: Context = RuntimeEnvironment.getApplication()
        MmkvConfig::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        MMKV.initialize(context)
    }

    @After
    fun tearDown() = terminal.stop()

    /**
     * The limit is 15 seconds because the terminal answers a sale only once it is decided.
     */
    private fun waitFor(condition: () -> Boolean) = waitUntil("the terminal", 15_000, condition)

    @Test
    fun cardSaleApprovedAtTheTerminal() {
        // Port 0 binds any free port, which start returns.
        val port = terminal.start(0)
        ShopSettings.allinpaySetting = Gson().toJson(AllinPaySettingEntity("127.0.0.1", port.toString(), "SGD"))
        AllinPayUtil.reset()
        var success: Result2<String>? = null
        AllinPayUtil.requestLocalPay("XS-0001-20250101", "T0001", "12.50", 40, object : AllinPayCallback {
            override fun onStart(result: Result2<String>) {}
            override fun onSuccess(result: Result2<String>, orderId: String) { success = result }
            override fun onFailure(result: Result2<String>) = throw AssertionError(result.status.message)
        })
        // The sale must have reached the terminal before it is approved here; an approve sent
        // earlier would be held by trace number and applied on arrival.
        waitFor { terminal.transaction("T0001") != null }
        // approve finishes the waiting sale and wakes the request thread waiting on the terminal's
        // monitor, which then sends the reply.
        terminal.approve("T0001")
        waitFor { success != null }

        // "00" is the REJCODE for an approved sale.
        assertEquals("00", JSONObject(success!!.data).getString("REJCODE"))
        val txn = terminal.transaction("T0001")
        assertEquals(AllinpayTerminal.CARD_SALE, txn.businessId)
        // "12.50" reaches the terminal in cents padded to 12 digits: 1250 becomes "000000001250".
        assertEquals("000000001250", txn.amount)
        assertEquals("XS-0001-20250101", txn.orderNo)
    }

    @Test
    fun orderNoWithSpaceAmpersandAndEqualsReachesTheTerminalIntact() {
        val port = terminal.start(0)
        // APPROVE mode decides each sale on arrival, and both callbacks set done, since only the
        // order number is checked.
        terminal.setMode(AllinpayTerminal.Mode.APPROVE)
        ShopSettings.allinpaySetting = Gson().toJson(AllinPaySettingEntity("127.0.0.1", port.toString(), "SGD"))
        AllinPayUtil.reset()
        var done = false
        AllinPayUtil.requestLocalPay("XS-1 2&3=4-20250101", "T0002", "1.00", 40, object : AllinPayCallback {
            override fun onStart(result: Result2<String>) {}
            override fun onSuccess(result: Result2<String>, orderId: String) { done = true }
            override fun onFailure(result: Result2<String>) { done = true }
        })
        waitFor { done }

        // The terminal splits the body on '&' and the first '=' before URL-decoding, so an
        // unencoded "2&3=4" would end the order number at "XS-1 2" and add a pair with key "3".
        assertEquals("XS-1 2&3=4-20250101", terminal.transaction("T0002").orderNo)
    }

    @Test
    fun settingsScreenSavesIpAndPort() {
        val activity = Robolectric.buildActivity(AllinPayConnectionSettingActivity::class.java).setup().get()
        val ip = activity.findViewById<EditText>(R.id.terminal_ip_edit)
        val port = activity.findViewById<EditText>(R.id.port_edit)
        // The port field starts at 9801 before anything is saved.
        assertEquals("9801", port.text.toString())
        ip.setText("127.0.0.1")
        port.setText("9802")
        // This button saves the address and finishes the screen.
        activity.findViewById<android.view.View>(R.id.ui_titlebar_help_btn2).performClick()

        // The currency is saved as "SGD" though the screen sets only IP and port.
        assertEquals(AllinPaySettingEntity("127.0.0.1", "9802", "SGD"),
            Gson().fromJson(ShopSettings.allinpaySetting, AllinPaySettingEntity::class.java))
        assertTrue(AllinPayUtil.isSupported())
        assertTrue(activity.isFinishing)
    }
}
