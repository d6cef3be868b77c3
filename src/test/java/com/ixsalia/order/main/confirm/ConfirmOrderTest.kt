/*
 * Drives ConfirmActivity through ConfirmTestSupport: logIn runs before each test, start opens the
 * screen with a cart, proceed submits it with a table number, and waitFor polls until a condition
 * holds. The tests check the order the backend store receives and the success dialog, which pay
 * type is picked, a product sold out after the screen opened, and a print job that finishes after
 * the screen is destroyed.
 */
package com.ixsalia.order.main.confirm

import android.app.Activity
import android.content.Intent
import android.os.Looper
import app.config.ShopSettings
import backend.Store
import com.google.gson.JsonParser
import com.ixsalia.order.R
import com.ixsalia.order.entity.SubmitErrorProductEntity
import com.ixsalia.order.main.confirm.ConfirmTestSupport.app
import com.ixsalia.order.main.confirm.ConfirmTestSupport.cart
import com.ixsalia.order.main.confirm.ConfirmTestSupport.dialogText
import com.ixsalia.order.main.confirm.ConfirmTestSupport.proceed
import com.ixsalia.order.main.confirm.ConfirmTestSupport.shop
import com.ixsalia.order.main.confirm.ConfirmTestSupport.start
import com.ixsalia.order.main.confirm.ConfirmTestSupport.store
import com.ixsalia.order.main.confirm.ConfirmTestSupport.successDialog
import com.ixsalia.order.main.confirm.ConfirmTestSupport.timers
import com.ixsalia.order.main.confirm.ConfirmTestSupport.waitFor
import com.ixsalia.print.model.PrintContent
import com.ixsalia.print.model.PrintJob
import com.ixsalia.print.model.PrintManager
import com.ixsalia.print.model.type.net.NetPrinterInfo
import event.EventCenter
import io.reactivex.plugins.RxJavaPlugins
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.util.concurrent.TimeUnit

/** An order paid at the counter reaches the backend; a refused product comes back out of the cart. */
@RunWith(RobolectricTestRunner::class)
class ConfirmOrderTest {
    @Before
    fun setUp() = ConfirmTestSupport.logIn()

    /**
     * Resets every RxJava plugin hook set during the test, so none carries into the next test.
     */
    @After
    fun tearDown() = RxJavaPlugins.reset()

    @Test
    fun counterOrderReachesTheBackendAndTheSuccessDialogShowsItsNumber() {
        val before = store.orders().size
        val confirm = start(cart("Cheeseburger" to 2.0, "Cola" to 1.0))
        // The total is read before submitting so it can be compared with what the backend stored.
        val total = confirm.viewModel.payAmount.value!!
        proceed(confirm, "12")
        // Both must hold: a new order in the store and the success dialog with its view inflated;
        // checking either alone could read the dialog too early.
        waitFor("the order") { store.orders().size > before && successDialog(confirm)?.view != null }

        val order = store.orders().last()
        val body = JsonParser.parseString(order.body).asJsonObject
        assertEquals(shop.id, body.get("shop_id").asLong)
        assertEquals("12", body.get("contact_address").asString)
        assertEquals(app.getString(R.string.pay_at_counter), body.get("payType").asString)
        assertEquals(listOf("Cheeseburger" to 2.0, "Cola" to 1.0),
            body.getAsJsonArray("products").map { it.asJsonObject.get("name").asString to it.asJsonObject.get("quantity").asDouble })
        // With two Cheeseburgers and one Cola the total is 21.03, of which 1.53 is tax.
        assertEquals(21.03, total, 1e-9)
        assertEquals(total, order.totalAmount, 1e-9)
        assertEquals(1.53, body.get("taxAmount").asDouble, 1e-9)

        assertEquals(app.getString(R.string.please_go_to_counter_and_pay), dialogText(confirm, R.id.tv_pay_title))
        // The dialog shows the order's daySeq as its number.
        assertEquals(app.getString(R.string.order_no, order.daySeq), dialogText(confirm, R.id.tv_amount))
        assertEquals(app.getString(R.string.table_number_no, "12"), dialogText(confirm, R.id.tv_table_no))

        // The dialog counts down and goes back to the home screen.
        timers.advanceTimeBy(5, TimeUnit.SECONDS)
        waitFor("the return home") { confirm.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(confirm).resultCode)
    }

    @Test
    fun aClosedCounterIsNotPickedForTheCustomer() {
        // Online Alipay with an account and an Allinpay channel are on, the counter is off; the
        // picked type must be -1, not the counter.
        ShopSettings.isOpenPayCounter = false
        ShopSettings.isOpenOnlineAlipay = true
        ShopSettings.alipayAccount = "M${shop.id}A"
        ShopSettings.hasAllinPayChannel = true
        val confirm = start(cart("Cola" to 1.0))
        assertEquals(-1, confirm.viewModel.payInfo.value!!.type)
    }

    @Test
    fun refusedProductComesBackOutOfTheCart() {
        // The first line of the cart gives Cola's product id.
        val cola = cart("Cola" to 1.0)[0].getID()
        val before = store.orders().size
        val confirm = start(cart("Cheeseburger" to 1.0, "Cola" to 1.0))
        // The product is sold out only after the screen has opened, so the refusal comes at submit
        // time.
        store.setProductStatus(cola, Store.SOLD_OUT)
        // finally puts Cola back on sale even when an assertion fails, so later tests find it in
        // the store.
        try {
            proceed(confirm, "7")
            waitFor("the menu-updated dialog") { ShadowDialog.getLatestDialog()?.isShowing == true && confirm.viewModel.submitError.value == true }
            val hint = ShadowDialog.getLatestDialog()
            assertTrue(hint.findViewById<android.widget.LinearLayout>(com.ixsalia.common.R.id.ll_view).childCount >= 2)

            // Confirming the hint starts the database download, after which the screen finishes.
            hint.findViewById<android.view.View>(com.ixsalia.common.R.id.confirm_right).performClick()
            waitFor("the database download") { confirm.isFinishing }
        } finally {
            store.setProductStatus(cola, Store.ON_SALE)
        }
        // The refused order must not have reached the store.
        assertEquals(before, store.orders().size)
        val result = shadowOf(confirm).resultIntent
        assertEquals(Activity.RESULT_OK, shadowOf(confirm).resultCode)
        assertTrue(result.getBooleanExtra("isNeedRemoveProduct", false))
        @Suppress("UNCHECKED_CAST")
        val refused = result.getSerializableExtra("submitErrorProductList") as ArrayList<SubmitErrorProductEntity>
        // Only Cola is listed as refused; the Cheeseburger stays in the cart.
        assertEquals(listOf(cola), refused.map { it.productId })
    }

    @Test
    fun aFinishedPrintJobNoLongerReachesAClosedScreen() {
        val intent = Intent(app, ConfirmActivity::class.java)
            .putExtra("posActivityProductList", cart("Cola" to 1.0)).putExtra("orderDeliveryType", 0)
        // The screen runs its whole lifecycle to destroy, clearing its EventCenter listener on
        // pause.
        Robolectric.buildActivity(ConfirmActivity::class.java, intent).setup().pause().stop().destroy()
        val job = PrintJob(NetPrinterInfo("127.0.0.1", 9100), emptyList<PrintContent>(), null)
        EventCenter.getInstance().addJobs(listOf(job))
        // Finishing the job fires its listener, which EventCenter posts to the main handler; the
        // listener is read only when that post runs.
        job.finish()
        // Idling the main looper runs the posted callback, which now finds no listener.
        shadowOf(Looper.getMainLooper()).idle()
        // A closed screen that reconnected its printers would have set its observer again.
        assertNull(PrintManager.INSTANCE.cloudPrintCallBack)
    }
}
