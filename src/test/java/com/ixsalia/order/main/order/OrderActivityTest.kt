/*
 * Drives the ordering screen under Robolectric against the test backend's demo shop. The wide
 * landscape qualifiers give list rows a real width. Each test logs in, then open() waits until the
 * shop's state and the menu are loaded. row() and order() tap products and add them, and the cart
 * is read from the view model while the totals are read from the views. The After step reopens the
 * shop, because aClosedShopBlocksAdding closes it in the shared backend store.
 */
package com.ixsalia.order.main.order

import android.app.Dialog
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.config.ShopSettings
import com.ixsalia.order.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import testsupport.TestBackend

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h800dp-land")
class OrderActivityTest {

    @Before
    fun logIn() {
        OrderTestShop.logIn(RuntimeEnvironment.getApplication())
        // Cleared after the login, which is where the shop's kiosk images setting turns it on, so
        // these screens run without kiosk images.
        ShopSettings.hasKioskImages = false
    }

    /**
     * Runs after every test, passing or failing, so a closed shop does not carry into later tests
     * that share the backend store.
     */
    @After
    fun reopen() = TestBackend.server.store().setOpenScan(TestBackend.demo.id, true)

    /** The ordering screen once its menu is shown and the shop's state is known. */
    private fun open(): OrderActivity {
        val activity = Robolectric.buildActivity(OrderActivity::class.java).setup().get()
        // Both conditions must hold. A non-null scanPaymentResult means the shop's open or closed
        // state has arrived, and a laid-out Cheeseburger row means the menu list has been drawn.
        OrderTestShop.waitUntil("the menu") {
            activity.viewModel.scanPaymentResult.value != null && row(activity.findViewById(R.id.recyclerView), "Cheeseburger") != null
        }
        return activity
    }

    /** The list row (a child of the RecyclerView, drawn wider than 0 px) showing text. */
    private fun row(list: RecyclerView, text: String): View? {
        // Depth-first search: true when v itself is a TextView with exactly this text, or when any
        // descendant is; partial matches do not count.
        fun shows(v: View): Boolean = (v is TextView && v.text.toString() == text) ||
                (v is ViewGroup && (0 until v.childCount).any { shows(v.getChildAt(it)) })
        // Only the RecyclerView's direct children are rows. A row that is hidden or not yet laid
        // out (width 0) is skipped, the first match in child order wins, and the result is null
        // when no row shows the text.
        return (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { it.visibility == View.VISIBLE && it.width > 0 && shows(it) }
    }

    /** Taps the product, then the options dialog's add button; gives the options dialog. */
    private fun order(activity: OrderActivity, product: String): Dialog {
        row(activity.findViewById(R.id.recyclerView), product)!!.performClick()
        // The product tap opens the options dialog, which is the latest dialog at this point; it
        // is returned so a caller can check whether adding closed it.
        val options = ShadowDialog.getLatestDialog()
        options.findViewById<View>(R.id.tv_add_to_cart).performClick()
        return options
    }

    /** The single-button notice about the shop's state. */
    private fun notice(): Dialog = ShadowDialog.getShownDialogs().last { it.findViewById<View>(R.id.confirm_message) != null }

    private fun text(activity: OrderActivity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    @Test
    fun twoProductsMakeTheLinesAndTotalsAndMinusToZeroDropsARow() {
        val activity = open()
        order(activity, "Cheeseburger")
        // Switches the category list to Drinks; the product list then reloads, hence the wait for
        // Orange Juice.
        row(activity.findViewById(R.id.rv_product_type), "Drinks")!!.performClick()
        OrderTestShop.waitUntil("the drinks") { row(activity.findViewById(R.id.recyclerView), "Orange Juice") != null }
        order(activity, "Orange Juice")

        val cart: RecyclerView = activity.findViewById(R.id.car_recyclerview)
        OrderTestShop.waitUntil("two cart rows") { cart.childCount == 2 }
        val lines = activity.viewModel.orderItems.value!!
        assertEquals(listOf("Cheeseburger", "Orange Juice"), lines.map { it.productName })
        // The burger line carries 9% on top: 8.5 × 1.09 = 9.265, compared within 1e-9 because of
        // floating-point rounding. The juice line stays at 3.0.
        assertEquals(8.5 * 1.09, lines[0].amountContainTaxOfAddPrice, 1e-9)
        assertEquals(3.0, lines[1].amountContainTaxOfAddPrice, 1e-9)
        // The total is 9.265 + 3.0 = 12.265, shown as $12.27. The tax line, $0.77, matches the
        // burger's 0.765 alone, and the badge counts two lines.
        OrderTestShop.waitUntil("the totals") { text(activity, R.id.tv_amount) == "$12.27" }
        assertEquals("Tax $0.77", text(activity, R.id.tv_tax))
        assertEquals("2", text(activity, R.id.car_badge))

        // Minus on a quantity of one removes the whole line rather than leaving a zero-quantity
        // row.
        row(cart, "Orange Juice")!!.findViewById<View>(R.id.iftv_sub).performClick()
        OrderTestShop.waitUntil("one cart row") { cart.childCount == 1 }
        assertEquals(listOf("Cheeseburger"), activity.viewModel.orderItems.value!!.map { it.productName })
        // With the burger alone, 9.265 is shown as $9.27.
        OrderTestShop.waitUntil("the new totals") { text(activity, R.id.tv_amount) == "$9.27" }
    }

    @Test
    fun aBlankCellOpensNothing() {
        val activity = open()
        val list: RecyclerView = activity.findViewById(R.id.recyclerView)
        // A cell whose food_main part is not visible is a blank filler in the grid; first{} fails
        // the test if the menu has none.
        val blank = (0 until list.childCount).map { list.getChildAt(it) }.first { it.findViewById<View>(R.id.food_main).visibility != View.VISIBLE }
        // May be null when no dialog has been shown yet; assertSame then checks that the tap
        // opened none.
        val before = ShadowDialog.getLatestDialog()
        blank.performClick()
        assertSame(before, ShadowDialog.getLatestDialog())
        assertTrue(activity.viewModel.orderItems.value!!.isEmpty())
    }

    @Test
    fun aClosedShopBlocksAdding() {
        // Closed before the screen opens, so the first state load already reports the shop as
        // closed.
        TestBackend.server.store().setOpenScan(TestBackend.demo.id, false)
        val activity = open()
        assertTrue(notice().isShowing)
        assertEquals(activity.getString(R.string.store_closed), notice().findViewById<TextView>(R.id.confirm_message).text.toString())
        notice().findViewById<View>(R.id.confirm_ok).performClick()

        // Adding while the shop is closed brings the notice back, leaves the options dialog open
        // and puts nothing in the cart.
        val options = order(activity, "Cheeseburger")
        OrderTestShop.waitUntil("the notice again") { notice().isShowing }
        assertTrue(options.isShowing)
        assertTrue(activity.viewModel.orderItems.value!!.isEmpty())
    }
}
