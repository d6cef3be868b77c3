/*
 * Shared fixture for the confirm-screen tests; logIn must run before the other helpers. logIn
 * writes the demo credentials, rebuilds and syncs the local database, refreshes PosConfig and
 * turns every way to pay off except the counter. It also routes Rx io work to one TestScheduler.
 * cart builds priced, taxed lines from the synced products, start launches ConfirmActivity with
 * them, proceed submits with a table number, and waitFor pumps the main looper until background
 * work has answered.
 */
package com.ixsalia.order.main.confirm

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import app.attribute.ProductQuery
import app.attribute.TaxTable
import app.config.ShopSettings
import backend.Store
import com.ixsalia.calculation.entity.PosActivityProductEntity
import com.ixsalia.db.download.NetTasks
import com.ixsalia.order.main.confirm.dialog.OrderSuccessDialog
import config.PosConfig
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testsupport.TestBackend

/**
 * The demo shop logged in and synced, the app's timers on a test scheduler, and the confirm screen
 * started directly with a cart built from the shop's products.
 */
object ConfirmTestSupport {
    val app get() = RuntimeEnvironment.getApplication()
    val store: Store get() = TestBackend.server.store()
    val shop: Store.Shop get() = TestBackend.demo

    /** Drives the app's Rx timers (polling, auto-back): they move only when a test advances it. */
    val timers = TestScheduler()

    fun logIn() {
        ShopSettings.shopId = shop.id
        ShopSettings.userId = store.userByPhone(Store.DEMO_PHONE).id
        ShopSettings.userPhone = Store.DEMO_PHONE
        ShopSettings.userPassword = Store.DEMO_PASSWORD
        NetTasks.deleteLocalDatabase()
        assertEquals(1, NetTasks.syncAll(app))
        // Refreshed after the sync, so the config reads the freshly downloaded data.
        PosConfig.getInstance().refresh()
        // Only the counter is on unless a test turns on another way to pay; earlier tests may have
        // left others on.
        ShopSettings.isOpenPayCounter = true
        ShopSettings.isOpenOnlinePay = false
        ShopSettings.isOpenOnlineStrip = false
        ShopSettings.isOpenOnlineNets = false
        ShopSettings.isOpenOnlineAlipay = false
        ShopSettings.isOpenOnlineWechat = false
        ShopSettings.isOpenOnlineUnionPay = false
        ShopSettings.isOpenOnlinePaynow = false
        ShopSettings.isOpenOnlineJeripay = false
        ShopSettings.hasAllinPayChannel = false
        ShopSettings.hasJeripayChannel = false
        // From here on every Schedulers.io() call gets the test scheduler, so io work waits until
        // a test moves it, even work due at once.
        RxJavaPlugins.setIoSchedulerHandler { timers }
    }

    /** Cart lines with their taxes, as the ordering screen builds them. */
    fun cart(vararg lines: Pair<String, Double>): ArrayList<PosActivityProductEntity> {
        // Products are keyed by name; getValue below throws if a name is not among them, and with
        // duplicate names the last one wins.
        val products = ProductQuery(app).searchProducts("", false).associateBy { it.name }
        val taxes = TaxTable(app)
        return lines.mapTo(ArrayList()) { (name, qty) ->
            PosActivityProductEntity(products.getValue(name), qty).apply {
                // Taxes are looked up by product id before calculationValueAmount, so the amount
                // includes them.
                taxList = taxes.getTaxEntities(getID(), "86003")
                calculationValueAmount()
            }
        }.also { taxes.close() }
    }

    fun start(cart: ArrayList<PosActivityProductEntity>): ConfirmActivity {
        val intent = Intent(app, ConfirmActivity::class.java)
            .putExtra("posActivityProductList", cart)
            .putExtra("orderDeliveryType", 0)
        return Robolectric.buildActivity(ConfirmActivity::class.java, intent).setup().get()
    }

    /**
     * Runs the main looper (without moving the clock) until the background work has answered, for
     * at most about 20 s (counted in steps: the clock may be Robolectric's).
     */
    fun waitFor(what: String, done: () -> Boolean) {
        // 1000 steps of 20 ms sleep make about 20 s, plus the time the idle calls take; running
        // out throws IllegalStateException.
        var steps = 1000
        while (!done()) {
            check(steps-- > 0) { "timed out waiting for $what" }
            // idle runs the tasks already posted to the main thread without moving the clock.
            shadowOf(Looper.getMainLooper()).idle()
            // The sleep gives real background threads time to answer before the next check.
            Thread.sleep(20)
        }
    }

    fun proceed(activity: ConfirmActivity, tableNumber: String) {
        // The table number is entered first, and the add-to-cart button then submits the order.
        activity.findViewById<TextView>(com.ixsalia.order.R.id.et_table_number).text = tableNumber
        activity.findViewById<View>(com.ixsalia.order.R.id.tv_add_to_cart).performClick()
    }

    /**
     * Found by its fragment tag; null until the dialog has been shown.
     */
    fun successDialog(activity: ConfirmActivity): OrderSuccessDialog? =
        activity.supportFragmentManager.findFragmentByTag("orderSubmitDialog") as OrderSuccessDialog?

    /** The text of a view of the success dialog, or "(hidden)" while it or a container of it is hidden. */
    fun dialogText(activity: ConfirmActivity, id: Int): String =
        successDialog(activity)!!.requireView().findViewById<TextView>(id).let { if (it.isShown) it.text.toString() else "(hidden)" }
}
