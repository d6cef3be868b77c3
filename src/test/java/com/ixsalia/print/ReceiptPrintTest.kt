/*
 * Checks that a counter order placed through ConfirmTestSupport is printed on a network printer
 * listening on loopback, and that adding a printer with the label usage sets its protocol to TSC.
 * setUp logs in, starts the printer and clears the PrinterSelections singleton so each test sees
 * only the selection it saves. tearDown resets the RxJava hooks and stops the printer.
 */
package com.ixsalia.print

import app.printer.PrinterDiscoveryController
import app.printer.PrinterView
import com.ixsalia.order.main.confirm.ConfirmTestSupport
import com.ixsalia.order.main.confirm.ConfirmTestSupport.app
import com.ixsalia.order.main.confirm.ConfirmTestSupport.cart
import com.ixsalia.order.main.confirm.ConfirmTestSupport.proceed
import com.ixsalia.order.main.confirm.ConfirmTestSupport.start
import com.ixsalia.order.main.confirm.ConfirmTestSupport.store
import com.ixsalia.print.model.PrinterInfo
import com.ixsalia.print.model.type.net.NetPrinterInfo
import com.ixsalia.print.usage.PrinterSelections
import com.ixsalia.print.usage.UsagePresets
import io.reactivex.plugins.RxJavaPlugins
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import printer.standin.NetPrinterStandIn
import java.lang.reflect.Proxy

/** Receipts and labels of a counter order printed on a network printer. */
@RunWith(RobolectricTestRunner::class)
class ReceiptPrintTest {
    private val printer = NetPrinterStandIn()
    private var port = 0

    @Before
    fun setUp() {
        ConfirmTestSupport.logIn()
        // The number returned here is the port that every NetPrinterInfo in these tests points at.
        port = printer.start(0)
        // Sets the private static instance to null through reflection, so the next getInstance
        // builds a new object. Otherwise a selection kept in memory by an earlier test in the same
        // process would still be used.
        PrinterSelections::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    }

    @After
    fun tearDown() {
        RxJavaPlugins.reset()
        printer.stop()
    }

    private fun printCounterOrder() {
        // The count is taken first so the wait only passes on a new order, even when earlier tests
        // left orders in the store.
        val before = store.orders().size
        proceed(start(cart("Cheeseburger" to 2.0, "Cola" to 1.0)), "12")
        ConfirmTestSupport.waitFor("the order") { store.orders().size > before }
    }

    @Test
    fun counterOrderPrintsItsReceiptInTheSelectedNumberOfCopies() {
        val selection = PrinterSelection(NetPrinterInfo("127.0.0.1", port), UsagePresets.getDefaultUsages())
        // With two copies of the settle_receipt type, the test below expects two jobs whose text
        // is the same.
        selection.getUsageSelection(PrinterUsage2.RECEIPT).getTypeSelection("settle_receipt").copies = 2
        PrinterSelections.getInstance(app).save(arrayListOf(selection))

        printCounterOrder()
        ConfirmTestSupport.waitFor("the receipts") { printer.jobCount() >= 2 }
        val receipt = printer.jobText(0)
        for (text in listOf("Cheeseburger", "Cola", "21.03")) assertTrue("$text in:\n$receipt", receipt.contains(text))
        // The second copy must match the first in full, not just in the checked words.
        assertEquals(receipt, printer.jobText(1))
    }

    @Test
    fun aPrinterGivenTheLabelUsageSwitchesToTspl() {
        // Every call on this proxy view returns null, so the controller can run without a screen.
        val view = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(PrinterView::class.java)) { _, _, _ -> null } as PrinterView
        val label = PrinterSelection(NetPrinterInfo("127.0.0.1", port), UsagePresets.getTagUsages())
        PrinterDiscoveryController(app, view).addSelectedPrinter(label)

        // single() also fails unless exactly one selection was saved.
        assertEquals(PrinterInfo.PROTOCOL_TSC, PrinterSelections.getInstance(app).selections.single().printer.protocol)
    }
}
