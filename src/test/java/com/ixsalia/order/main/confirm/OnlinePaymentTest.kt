package com.ixsalia.order.main.confirm

import android.os.Looper
import android.view.View
import app.config.ShopSettings
import backend.Store
import com.ixsalia.order.R
import com.ixsalia.order.main.confirm.ConfirmTestSupport.app
import com.ixsalia.order.main.confirm.ConfirmTestSupport.cart
import com.ixsalia.order.main.confirm.ConfirmTestSupport.dialogText
import com.ixsalia.order.main.confirm.ConfirmTestSupport.proceed
import com.ixsalia.order.main.confirm.ConfirmTestSupport.shop
import com.ixsalia.order.main.confirm.ConfirmTestSupport.start
import com.ixsalia.order.main.confirm.ConfirmTestSupport.store
import com.ixsalia.order.main.confirm.ConfirmTestSupport.timers
import com.ixsalia.order.main.confirm.ConfirmTestSupport.waitFor
import io.reactivex.plugins.RxJavaPlugins
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration
import java.util.concurrent.TimeUnit

/**
 * An Alipay QR payment through the backend stand-in, polled every 5 s for up to 60 s. The
 * polling timer's packages are instrumented so that its clock is Robolectric's, which the tests
 * move together with the timer scheduler.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.ixsalia.common.util", "com.ixsalia.order.main.confirm"])
class OnlinePaymentTest {
    private lateinit var confirm: ConfirmActivity
    private lateinit var payment: Store.Payment

    @Before
    fun setUp() {
        ConfirmTestSupport.logIn()
        ShopSettings.isOpenOnlineAlipay = true
        ShopSettings.alipayAccount = "M${shop.id}A"
        ShopSettings.hasAllinPayChannel = true
        val before = store.orders().size
        // Robolectric's clock starts alike in each test; moving it on keeps order numbers apart.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(before + 1L))
        confirm = start(cart("Chicken Burger" to 1.0))
        // The QR option is picked before submitting, so the order is paid by Alipay QR and not at
        // the counter.
        confirm.findViewById<View>(R.id.ll_ali_qrcode).performClick()
        proceed(confirm, "5")
        // Waits for the new order and for a non-blank QR URL.
        waitFor("the QR code") { store.orders().size > before && confirm.viewModel.qrCodeUrl.value!!.isNotBlank() }
        // The payment record is looked up by the order's trade number.
        payment = store.payment(store.orders().last().outTradeNo)!!
        // Runs the io work that is due now without moving the scheduler's time, which starts the
        // polling.
        timers.triggerActions()
        // The first query is the payment's second request.
        waitFor("the first query") { payment.requestIds.size >= 2 }
    }

    @After
    fun tearDown() = RxJavaPlugins.reset()

    /** Five seconds pass; returns once the poll that is then due has been answered. */
    private fun nextPoll() {
        val asked = payment.requestIds.size
        // Both clocks must move by the same 5 s, or the poll would not fall due on both.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        timers.advanceTimeBy(5, TimeUnit.SECONDS)
        waitFor("a poll") { payment.requestIds.size > asked }
        // The pause and the extra idle let the answer's main-thread callback run before the test
        // checks the result.
        Thread.sleep(100)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun paidAfterPolling() {
        val order = store.orders().last()
        assertEquals("qrcode", payment.kind)
        assertEquals("9.00", payment.amount)
        assertEquals(order.outTradeNo, payment.outTradeNo)
        nextPoll()
        // One poll with the payment still open leaves the order unpaid.
        assertFalse(order.paid)

        store.setPaymentStatus(payment.outTradeNo, "1")
        nextPoll()
        waitFor("the paid page") { order.paid && dialogText(confirm, R.id.tv_pay_title) == app.getString(R.string.pay_success) }
        assertEquals(app.getString(R.string.order_no, order.daySeq), dialogText(confirm, R.id.tv_amount))
        assertTrue(order.transactionInfo.isEmpty())
    }

    @Test
    fun noPaymentWithinSixtySecondsEndsAsATimeout() {
        // 12 polls of 5 s make the 60 s limit.
        repeat(12) { nextPoll() }
        assertEquals(app.getString(R.string.payment_timeout), dialogText(confirm, R.id.tv_pay_message))
        // Five more seconds bring no new request, so polling has stopped after the timeout, and
        // the order stays unpaid.
        val asked = payment.requestIds.size
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        timers.advanceTimeBy(5, TimeUnit.SECONDS)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(asked, payment.requestIds.size)
        assertFalse(store.orders().last().paid)
    }
}
