/*
 * Tests card payments through StripeManager with a simulated USB reader. pay() starts a payment
 * and waits until the reader wants a card. A test then presents a card, declines it or cancels,
 * and Recorder captures the result the listener receives. The backend's payment record shows
 * whether the charge was stored.
 */
package com.ixsalia.pay.stripe

import org.robolectric.RuntimeEnvironment
import com.ixsalia.pay.stripe.CardReaderBackend.waitUntil
import com.stripe.stripeterminal.ReaderSimulator
import com.stripe.stripeterminal.Terminal
import com.stripe.stripeterminal.external.models.DiscoveryMethod
import com.stripe.stripeterminal.external.models.PaymentStatus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import result.Result2

@RunWith(RobolectricTestRunner::class)
class StripePaymentTest {

    /**
     * Keeps only the last result; messages, cancel and dismiss are ignored.
     */
    private class Recorder : TerminalActionListener {
        var result: Result2<String>? = null
        override fun onResult(result: Result2<String>) { this.result = result }
        override fun showMessage(message: String) {}
        override fun cancel() {}
        override fun dismiss() {}
    }

    private val recorder = Recorder()

    @Before
    fun setUp() {
        CardReaderBackend.setUp(RuntimeEnvironment.getApplication())
        ReaderSimulator.plugIn(DiscoveryMethod.USB, "WPE-USB-01")
    }

    /**
     * Ends any payment still running so it does not carry into the next test.
     */
    @After
    fun tearDown() = StripeManager.endPayment()

    private fun pay(amountCents: Long, orderNo: String) {
        StripeManager.startPayment(RuntimeEnvironment.getApplication(), amountCents, orderNo, recorder)
        waitUntil("the reader to wait for a card") {
            // isInitialized is checked first, so getInstance is only called once the terminal
            // exists.
            Terminal.isInitialized() && Terminal.getInstance().paymentStatus == PaymentStatus.WAITING_FOR_INPUT
        }
    }

    @Test
    fun paysTheAmountWithTheReaderAndTheBackend() {
        pay(1250, "XS-0100-20240101120000000")
        ReaderSimulator.presentCard()
        waitUntil("the payment result") { recorder.result != null }

        assertTrue(recorder.result!!.status.message, recorder.result!!.status.isSuccess)
        val payment = CardReaderBackend.server.store().payment("XS-0100-20240101120000000")
        // 1250 cents is stored as 12.5.
        assertEquals("12.5", payment.amount)
        assertEquals("1", payment.status)
        assertTrue(payment.authCode.startsWith("pi_"))
    }

    @Test
    fun aDeclinedCardEndsInTheFailureMessage() {
        pay(800, "XS-0100-20240101120500000")
        ReaderSimulator.declineCard("Your card was declined.")
        waitUntil("the payment result") { recorder.result != null }

        assertFalse(recorder.result!!.status.isSuccess)
        assertEquals("Your card was declined.", recorder.result!!.status.message)
        // A declined card leaves no payment record in the backend.
        assertEquals(null, CardReaderBackend.server.store().payment("XS-0100-20240101120500000"))
    }

    @Test
    fun cancelStopsTheCollection() {
        pay(500, "XS-0100-20240101121000000")
        StripeManager.cancelPayment()
        waitUntil("the payment result") { recorder.result != null }

        assertFalse(recorder.result!!.status.isSuccess)
        // After a cancel the reader is back to READY.
        assertEquals(PaymentStatus.READY, Terminal.getInstance().paymentStatus)
    }
}
