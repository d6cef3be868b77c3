/*
 * Runs a Windcave card purchase through WindcaveUtil against a local terminal and follows it to
 * success or failure. setUp starts the terminal, writes the Windcave setting into the shop
 * database and refreshes PosConfig, so the payment code reads the new base URL. pay() starts the
 * purchase and waits until the terminal holds it. It then lets the test approve or decline and
 * waits for the callback.
 */
package com.ixsalia.order.main.windcave

import app.config.ShopSettings
import testsupport.waitUntil
import com.ixsalia.db.download.IxsaliaDbHelper
import com.google.gson.Gson
import com.ixsalia.order.entity.WindcaveSettingEntity
import config.PosConfig
import model.ApiResult
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import terminal.WindcaveTerminal

/** A Windcave purchase, then status polling, against the terminal stand-in on 127.0.0.1. */
@RunWith(RobolectricTestRunner::class)
class WindcavePaymentTest {
    private val terminal = WindcaveTerminal()

    @Before
    fun setUp() {
        val port = terminal.start(0)
        // The shop setting windcaveSetting, as the downloaded shop database carries it.
        val setting = WindcaveSettingEntity(baseUrl = "http://127.0.0.1:$port/", user = "kiosk", key = "k1", stationId = "ST1", cur = "SGD")
        // The row goes into T_STRING for the logged-in shop; PosConfig is refreshed afterwards so
        // it picks up the row.
        val db = IxsaliaDbHelper.FACTORY.get(RuntimeEnvironment.getApplication())!!.writableDatabase
        db.execSQL("INSERT INTO T_STRING (nFieldType, nShopID, sIsActive, sFieldName, sFieldValue) VALUES (300, ?, 'Y', 'windcaveSetting', ?)",
                arrayOf(ShopSettings.shopId, Gson().toJson(setting)))
        PosConfig.getInstance().refresh()
    }

    @After
    fun tearDown() {
        // Status polling is stopped first, so it ends before its terminal goes away.
        WindcaveMonitorStatus.stop()
        terminal.stop()
    }

    /** Starts the payment, lets the test act at the terminal once the purchase is there, and waits for the outcome. */
    private fun pay(reference: String, atTerminal: () -> Unit): Pair<String, ApiResult> {
        var outcome: Pair<String, ApiResult>? = null
        WindcaveUtil.requestWindCavePay(reference, "12.5", "", true, object : PaymentCallback {
            // Only success and failure end the wait; onProcessing does not.
            override fun onSuccess(result: ApiResult) { outcome = "success" to result }
            override fun onFailure(result: ApiResult) { outcome = "failure" to result }
            override fun onProcessing(result: ApiResult) {}
        })
        // The test acts only once the terminal holds the purchase, so approving or declining never
        // races the request.
        waitFor { terminal.transaction(reference) != null }
        atTerminal()
        waitFor { outcome != null }
        return outcome!!
    }

    private fun waitFor(condition: () -> Boolean) = waitUntil("the terminal", 15_000, condition)

    @Test
    fun approvedCardEndsInSuccess() {
        val (kind, result) = pay("XS-0001-1") { terminal.approve("XS-0001-1") }
        assertEquals("success", kind)
        assertEquals(WindcaveResultCode.success(), result.code)
        val txn = terminal.transaction("XS-0001-1")
        // The terminal received the amount text exactly as passed, 12.5, and the SGD currency from
        // the setting.
        assertEquals("12.5", txn.amount)
        assertEquals("SGD", txn.currency)
        assertEquals(WindcaveTerminal.State.APPROVED, txn.state)
    }

    @Test
    fun declinedCardEndsInFailureWithTheTerminalText() {
        val (kind, result) = pay("XS-0001-2") { terminal.decline("XS-0001-2", "DECLINED 51") }
        assertEquals("failure", kind)
        // The failure message is the text the terminal declined with.
        assertEquals("DECLINED 51", result.message)
    }
}
