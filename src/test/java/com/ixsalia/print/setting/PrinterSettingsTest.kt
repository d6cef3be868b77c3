/*
 * Drives the printer settings screens under Robolectric against a network printer on loopback,
 * covering discovery, selection, persistence across a restart, the advanced delay flag, and
 * editing the receipt header with its preview and test print. The kiosk.printers property limits
 * discovery to that printer's port. forgetStores drops the PrinterSelections and
 * ReceiptSettingsStore singletons, so the next getInstance reads what was saved. waitFor advances
 * the main looper while the printer answers on its own threads.
 */
package com.ixsalia.print.setting

import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.ixsalia.print.PrinterSelection
import com.ixsalia.print.PrinterUsage2
import com.ixsalia.print.model.type.net.NetPrinterInfo
import com.ixsalia.print.setting.usage.receipt.ReceiptPreviewActivity
import com.ixsalia.print.usage.PrinterSelections
import com.ixsalia.print.usage.UsagePresets
import com.ixsalia.printmodule.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import printer.standin.NetPrinterStandIn
import store.ReceiptSettingsStore
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class PrinterSettingsTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val printer = NetPrinterStandIn()
    private var port = 0

    @Before
    fun setUp() {
        port = printer.start(0)
        // Network discovery probes the stand-in only.
        System.setProperty("kiosk.printers", "127.0.0.1:$port")
        // Clearing the singletons before each test keeps state saved in memory by another test
        // from showing up here.
        forgetStores()
    }

    @After
    fun tearDown() {
        // The property is removed so later tests do not probe a port whose printer has stopped.
        System.clearProperty("kiosk.printers")
        printer.stop()
    }

    /** The stores are per process; a new one reads this test's files (as after an app restart). */
    private fun forgetStores() {
        for (store in listOf(PrinterSelections::class.java, ReceiptSettingsStore::class.java)) {
            store.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        }
    }

    private fun waitFor(what: String, done: () -> Boolean) {
        // The limit is ten seconds of wall-clock time, independent of Robolectric's clock.
        val deadline = System.currentTimeMillis() + 10_000
        while (!done()) {
            assertTrue("timed out waiting for $what", System.currentTimeMillis() < deadline)
            // idleFor moves Robolectric's clock 50 ms each round, so delayed main-thread posts
            // also run, unlike testsupport.waitUntil, which only idles. The sleep below gives the
            // printer's threads time to answer.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
    }

    @Test
    fun foundPrinterWithTheReceiptUsageIsKeptAcrossARestartAndItsAdvancedFlagsAreSaved() {
        val first = Robolectric.buildActivity(PrinterSettingsActivity::class.java).setup()
        first.get().findViewById<Button>(R.id.printer_search_btn).performClick()
        val found = first.get().findViewById<LinearLayout>(R.id.printer_discovered_list)
        // Exactly one found row is expected, because discovery probes only the configured address.
        waitFor("the stand-in printer to be found") { found.childCount == 1 }
        found.getChildAt(0).findViewById<Button>(R.id.printer_select_btn).performClick()
        // Picks the first entry of the usage dialog; the final assertions show that this entry
        // gives the RECEIPT usage alone.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0)
        // Destroying the activity and forgetting the stores acts like an app restart, so the
        // second screen can only show what was written to storage.
        first.pause().stop().destroy()
        forgetStores()

        val screen = Robolectric.buildActivity(PrinterSettingsActivity::class.java).setup().get()
        val row = screen.findViewById<LinearLayout>(R.id.printer_selected_list).getChildAt(0)
        assertEquals("Net 127.0.0.1:$port", row.findViewById<TextView>(R.id.printer_name).text.toString())
        // Before the connection completes the detail text differs. With one receipt usage and no
        // change to copies, it should read Connected, Receipt and Copies: 1.
        waitFor("the printer to connect") {
            screen.findViewById<LinearLayout>(R.id.printer_selected_list).getChildAt(0)
                .findViewById<TextView>(R.id.printer_detail).text.toString() == "Connected | Receipt | Copies: 1"
        }

        screen.findViewById<LinearLayout>(R.id.printer_selected_list).getChildAt(0)
            .findViewById<Button>(R.id.printer_advanced_btn).performClick()
        // Robolectric only records the start, so the intent is replayed into an
        // AdvancedPrinterSettingsActivity built by hand.
        val request = shadowOf(screen).nextStartedActivityForResult
        val advanced = Robolectric.buildActivity(AdvancedPrinterSettingsActivity::class.java, request.intent).setup().get()
        val delay = advanced.findViewById<View>(R.id.layout_support_delay).findViewById<CompoundButton>(R.id.item_toggle)
        // Delay support is on for this printer at first, and the click below turns it off.
        assertTrue(delay.isChecked)
        delay.performClick()
        advanced.findViewById<View>(R.id.ui_titlebar_back_btn).performClick()
        // Passes the advanced screen's result back to the settings screen, as Android would after
        // back. The stores are then forgotten, so the check below reads the flag from storage.
        shadowOf(screen).receiveResult(request.intent, shadowOf(advanced).resultCode, shadowOf(advanced).resultIntent)
        forgetStores()

        val kept = PrinterSelections.getInstance(app).selections.single()
        assertEquals(setOf(PrinterUsage2.RECEIPT), kept.usages)
        assertFalse(kept.printer.isSupportDelay)
    }

    @Test
    fun editedHeaderShowsInThePreviewAndInTheTestPrint() {
        // A saved selection gives the preview screen a printer for its test print.
        PrinterSelections.getInstance(app).save(arrayListOf(
            PrinterSelection(NetPrinterInfo("127.0.0.1", port), UsagePresets.getDefaultUsages())))
        val screen = Robolectric.buildActivity(ReceiptPreviewActivity::class.java).setup().get()

        screen.findViewById<View>(R.id.receipt_title).findViewById<EditText>(R.id.value).setText("Harbour Burgers")
        // The preview follows the edited field before anything is saved.
        assertTrue(screen.findViewById<TextView>(R.id.receipt_preview_text).text.contains("Harbour Burgers"))

        // help_btn2 sends a test print. awaitJobs waits up to ten seconds for one job to reach the
        // printer.
        screen.findViewById<Button>(R.id.ui_titlebar_help_btn2).performClick()
        assertTrue("no job at the printer", printer.awaitJobs(1, 10_000))
        assertTrue(printer.jobText(0), printer.jobText(0).contains("Harbour Burgers"))

        // After help_btn, the title is read back through ReceiptSettingsStore, which shows that
        // the edit was stored.
        screen.findViewById<Button>(R.id.ui_titlebar_help_btn).performClick()
        assertEquals("Harbour Burgers", ReceiptSettingsStore.getInstance(app).load().title)
    }
}
