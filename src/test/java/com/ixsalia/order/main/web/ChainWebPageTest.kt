/*
 * Tests the chain ordering flow. The HQ order type screen's chain button opens UrlActivity on the
 * URL stored in selectChainInfo. The page's print and closePage bridge calls print chain orders to
 * a network printer and finish the page. setUp logs in a separate chain cashier, points the
 * printer selection at a local printer on a free port and sets the kiosk.flavor system property;
 * tearDown clears the property and stops the printer.
 */
package com.ixsalia.order.main.web

import android.app.Activity
import android.os.Looper
import app.config.ShopSettings
import com.ixsalia.order.R
import com.ixsalia.order.main.switchorder.hq.HqSwitchOrderActivity
import com.ixsalia.print.PrinterSelection
import com.ixsalia.print.model.type.net.NetPrinterInfo
import com.ixsalia.print.usage.PrinterSelections
import com.ixsalia.print.usage.UsagePresets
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
import org.robolectric.Shadows.shadowOf
import printer.standin.NetPrinterStandIn
import testsupport.TestBackend
import java.time.Duration

/** The chain screen opens the chain's page; the page's bridge prints chain orders and closes. */
@RunWith(RobolectricTestRunner::class)
class ChainWebPageTest {
    /**
     * A getter rather than a stored value, because each test runs with its own application
     * instance.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private val shop = TestBackend.demo
    private val printer = NetPrinterStandIn()

    companion object {
        /** A chain cashier of the demo shop, apart from the demo login other tests use. */
        private val chainUser by lazy {
            // Runs only on first use of the lazy value, so the cashier and the chain account are
            // added to the shared store once rather than once per test.
            val store = TestBackend.server.store()
            store.addUser(TestBackend.demo.id, "70000013", "123456", "Chain Cashier").also {
                store.addChainAccount("Burger Chain", it.phone, TestBackend.demo.id)
            }
        }
    }

    @Before
    fun setUp() {
        System.setProperty("kiosk.flavor", "riposchainfastfood")
        ShopSettings.shopId = shop.id
        ShopSettings.userPhone = chainUser.phone
        ShopSettings.userPasswordInitial = "123456"
        ShopSettings.selectChainInfo = """{"name":"Burger Chain","icon":"","url":"http://127.0.0.1/chain"}"""
        // start(0) returns the port the printer listens on, and that port goes into the saved
        // printer selection together with the default usages.
        val selection = PrinterSelection(NetPrinterInfo("127.0.0.1", printer.start(0)), UsagePresets.getDefaultUsages())
        PrinterSelections.getInstance(app).save(arrayListOf(selection))
    }

    @After
    fun tearDown() {
        System.clearProperty("kiosk.flavor")
        printer.stop()
    }

    private fun openChainPage(): UrlActivity {
        val hq = Robolectric.buildActivity(HqSwitchOrderActivity::class.java).setup().get()
        hq.findViewById<android.view.View>(R.id.btn_chain_order).performClick()
        val intent = shadowOf(hq).nextStartedActivity
        assertEquals(UrlActivity::class.java.name, intent.component!!.className)
        assertEquals("http://127.0.0.1/chain", intent.getStringExtra("requestUrl"))
        // The page is built from the exact intent the HQ screen started, so its extras match.
        return Robolectric.buildActivity(UrlActivity::class.java, intent).setup().get()
    }

    @Test
    fun printPrintsTheChainOrderAtThePrinter() {
        // Two at 7.5 make the 15.0 order total stored below.
        val body = JSONObject().put("type", "kiosk-dine-in").put("note", "no onions")
            .put("products", org.json.JSONArray().put(JSONObject().put("id", 1).put("name", "Chain Burger").put("price", 7.5).put("quantity", 2)))
        val order = TestBackend.server.store().addChainOrder(shop.id, 15.0, body.toString())

        val page = openChainPage()
        // The bridge takes the order ids as a JSON array in text form.
        page.print("[${order.id}]")
        val deadline = System.currentTimeMillis() + 20_000
        // Printing finishes off the main thread, so the main looper is run in 50 ms steps while
        // real time passes, for up to 20 seconds.
        while (printer.jobCount() == 0 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }

        assertTrue("no job at the printer", printer.awaitJobs(1, 1))
        val text = printer.jobText(0)
        assertTrue(text, text.contains(order.billNumber) && text.contains("Chain Burger") && text.contains("no onions"))
        // The ticket must show the create time formatted in the default time zone, and never the
        // raw milliseconds.
        val time = java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.US).format(java.util.Date(order.createTime))
        assertTrue(text, text.contains(time) && !text.contains(order.createTime.toString()))
        assertTrue(page.isFinishing)
    }

    @Test
    fun closePageLeavesTheScreen() {
        val page = openChainPage()
        page.closePage()
        assertTrue(page.isFinishing)
        // Closing the page finishes it with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(page).resultCode)
    }
}
