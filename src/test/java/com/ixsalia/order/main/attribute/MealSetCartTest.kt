/*
 * End-to-end test of the ordering screen on the demo shop. It logs in, opens the menu, switches to
 * the Meals category and taps Burger Meal. In the meal-set dialog it picks Cheeseburger, then
 * Cola, whose mandatory size opens a taste dialog where Large is chosen. Both dialogs are
 * confirmed, and the cart must then hold one line that carries both choices and is priced with the
 * size. Each step waits on the view model or on bound rows, because data loads off the main
 * thread.
 */
package com.ixsalia.order.main.attribute

import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.config.ShopSettings
import com.ixsalia.order.R
import com.ixsalia.order.main.order.OrderActivity
import com.ixsalia.order.main.order.OrderTestShop
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * The 1280x800 landscape qualifiers make Robolectric pick that resource variant for the layouts
 * the test searches.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h800dp-land")
class MealSetCartTest {

    /** The list row (a child of the RecyclerView) showing text. */
    private fun row(list: RecyclerView, text: String): View? {
        // A row matches when it, or any view below it, is a TextView showing exactly the text.
        fun shows(v: View): Boolean = (v is TextView && v.text.toString() == text) ||
                (v is ViewGroup && (0 until v.childCount).any { shows(v.getChildAt(it)) })
        // Only visible rows are checked, and null comes back until the adapter has bound the row;
        // the waitUntil calls poll for that.
        return (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { it.visibility == View.VISIBLE && shows(it) }
    }

    @Test
    fun theMealGoesToTheCartAsOneLineWithItsChoicesAndThePaidSize() {
        OrderTestShop.logIn(RuntimeEnvironment.getApplication())
        ShopSettings.hasKioskImages = false
        val activity = Robolectric.buildActivity(OrderActivity::class.java).setup().get()
        val menu: RecyclerView = activity.findViewById(R.id.recyclerView)
        // The menu counts as ready only when the scan-payment result is set and the Cheeseburger
        // row is bound.
        OrderTestShop.waitUntil("the menu") { activity.viewModel.scanPaymentResult.value != null && row(menu, "Cheeseburger") != null }
        row(activity.findViewById(R.id.rv_product_type), "Meals")!!.performClick()
        OrderTestShop.waitUntil("the meals") { row(menu, "Burger Meal") != null }
        row(menu, "Burger Meal")!!.performClick()

        // single() fails if no meal-set dialog is shown, or more than one.
        val meal = ShadowDialog.getShownDialogs().filterIsInstance<ProductSelectMealSetAttributeDialog>().single()
        // The clickable cell is the grandparent of the TextView that shows the product name.
        fun cell(name: String) = DialogTestShop.nameView(meal.window!!.decorView, R.id.product_name, name).parent.parent as View
        cell("Cheeseburger").performClick()
        cell("Cola").performClick()
        val taste = ShadowDialog.getShownDialogs().filterIsInstance<TasteSelectAttributeDialog>().single()
        OrderTestShop.waitUntil("cola's sizes") { taste.findViewById<View>(R.id.tv_attribute_name) != null }
        val large = DialogTestShop.nameView(taste.window!!.decorView, R.id.tv_attribute_name, "Large")
        ((large.parent as View).getTag(R.id.item_attribute_group_checkbox_view) as CompoundButton).performClick()
        taste.findViewById<View>(R.id.tv_add_to_cart).performClick()
        meal.findViewById<View>(R.id.tv_add_to_cart).performClick()

        OrderTestShop.waitUntil("the cart line") { activity.viewModel.orderItems.value!!.isNotEmpty() }
        val line = activity.viewModel.orderItems.value!!.single()
        assertEquals("Burger Meal", line.productName)
        assertEquals(listOf(listOf("Cheeseburger"), listOf("Cola")),
                line.mealSetChildProductEntities.map { group -> group.productEntities.map { it.productName } })
        // 12.00 for the meal plus 1.00 for the Large size makes 13.00, compared within 1e-9.
        assertEquals(12.00 + 1.00, line.amountContainTaxOfAddPrice, 1e-9)
    }
}
