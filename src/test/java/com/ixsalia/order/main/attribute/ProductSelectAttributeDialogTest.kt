/*
 * Tests of the single-product options dialog against the downloaded demo shop. open builds a bare
 * activity, downloads the shop and looks up exactly one product by keyword. It then shows the
 * dialog with a listener that records each confirmation as a Picked, and waits for the option
 * groups to load. line turns a Picked into a cart line priced by the shop's attribute price rule.
 * The tests cover a mandatory size that must be chosen, extras that count up per tap and clear on
 * a long press, and a taste that opens a grid of prefixes.
 */
package com.ixsalia.order.main.attribute

import android.app.Activity
import android.view.View
import android.widget.CompoundButton
import app.attribute.ProductQuery
import app.config.ShopSettings
import com.ixsalia.calculation.entity.PosActivityProductEntity
import com.ixsalia.db.entity.AttributePriceRuleSetting
import com.ixsalia.db.entity.ProductAttributeRuleEntity
import com.ixsalia.db.entity.ProductEntity
import com.ixsalia.order.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ProductSelectAttributeDialogTest {

    /**
     * A snapshot of one onConfirm call: the chosen rules, the product and the quantity.
     */
    private class Picked(val rules: ArrayList<ProductAttributeRuleEntity>, val product: ProductEntity, val qty: Double)

    /** The options dialog of a product from the local database, shown, with its groups loaded. */
    private fun open(keyword: String, picked: (Picked) -> Unit): ProductSelectAttributeDialog {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        DialogTestShop.download(activity)
        /**
         * single() fails unless the keyword matches exactly one product.
         */
        val product = ProductQuery(activity).searchProducts(keyword, false).single()
        val dialog = ProductSelectAttributeDialog(activity, product)
        dialog.setListener(object : ProductSelectAttributeDialog.OnAttributeSelectListener {
            override fun onConfirm(selectedRules: ArrayList<ProductAttributeRuleEntity>, productEntity: ProductEntity, quantity: Double) =
                picked(Picked(ArrayList(selectedRules), productEntity, quantity))
            override fun onCancel() {}
            // The listener never blocks confirming, so only the dialog's own checks can refuse it.
            override fun canConfirm() = true
        })
        dialog.show()
        /**
         * The groups load on a background thread; the first option name view shows that they are
         * in place.
         */
        DialogTestShop.waitUntil("the option groups") { dialog.findViewById<View>(R.id.tv_attribute_name) != null }
        return dialog
    }

    /** The cart line the confirmed options make, priced by the shop's attribute price rule. */
    private fun line(p: Picked) = PosActivityProductEntity(p.product, AttributePriceRuleSetting(ShopSettings.attributePriceRule), p.qty, 0).apply {
        // The rules are set before calculationValueAmount, so the amount read afterwards includes
        // their prices.
        productAttributeRuleEntities = p.rules
        calculationValueAmount()
    }

    @Test
    fun mandatorySizeMustBeChosenAndLargeCostsMore() {
        var picked: Picked? = null
        val dialog = open("cola") { picked = it }
        val addToCart = dialog.findViewById<View>(R.id.tv_add_to_cart)

        addToCart.performClick()
        // With no size chosen, confirming is refused: the listener is not called, the dialog stays
        // up and a toast names the missing group.
        assertNull(picked)
        assertTrue(dialog.isShowing)
        assertEquals("Please select Drink size", ShadowToast.getTextOfLatestToast())

        val large = DialogTestShop.nameView(dialog.window!!.decorView, R.id.tv_attribute_name, "Large")
        ((large.parent as View).getTag(R.id.item_attribute_group_checkbox_view) as CompoundButton).performClick()
        addToCart.performClick()
        assertEquals(listOf("Large"), picked!!.rules.map { it.name })
        // The tax-inclusive amount with Large chosen must come to 3.50.
        assertEquals(3.50, line(picked!!).amountContainTaxOfAddPrice, 1e-9)
    }

    @Test
    fun tapsAddAnExtraAndALongPressClearsIt() {
        var picked: Picked? = null
        val dialog = open("veggie") { picked = it }
        val root = dialog.window!!.decorView
        val bacon = DialogTestShop.nameView(root, R.id.tv_attribute_name, "Bacon").parent as View
        val cheese = DialogTestShop.nameView(root, R.id.tv_attribute_name, "Cheese").parent as View

        // Each tap on an extra adds one, so two taps on Bacon show x2.
        bacon.performClick()
        bacon.performClick()
        cheese.performClick()
        assertEquals("x2", bacon.findViewById<android.widget.TextView>(R.id.tv_attribute_qty).text.toString())
        // A long press asks for confirmation; confirming it clears Cheese, so only Bacon is left
        // in the result.
        cheese.performLongClick()
        (org.robolectric.shadows.ShadowDialog.getLatestDialog() as app.dialog.ConfirmDialog).confirmButton.performClick()
        dialog.findViewById<View>(R.id.tv_add_to_cart).performClick()

        assertEquals(listOf("Bacon" to 2), picked!!.rules.map { it.name to it.qty })
        // 7.50 for the product plus 2 × 2.00 for two Bacon makes 11.50.
        assertEquals(7.50 + 2 * 2.00, line(picked!!).amountContainTaxOfAddPrice, 1e-9)
    }

    @Test
    fun aTasteWithPrefixesOpensThePrefixGrid() {
        var picked: Picked? = null
        val dialog = open("veggie") { picked = it }
        val spicy = DialogTestShop.nameView(dialog.window!!.decorView, R.id.tv_attribute_name, "Spicy").parent as View
        // Tapping a taste that has prefixes opens the prefix dialog instead of counting up.
        spicy.performClick()

        val prefixes = org.robolectric.shadows.ShadowDialog.getShownDialogs().filterIsInstance<PrefixSelectAttributeDialog>().single()
        val grid = prefixes.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rv_load_attribute_prefix)
        // The grid is measured and laid out by hand so the RecyclerView binds its rows; without
        // this, nameView would find nothing.
        grid.measure(0, 0)
        grid.layout(0, 0, 1000, 1000)
        // Fails here unless an "Extra" prefix is in the grid.
        DialogTestShop.nameView(grid, R.id.tv_name, "Extra")
        // One tap on add, then confirming, brings Spicy to x2, as the check below shows.
        prefixes.findViewById<View>(R.id.iftv_add).performClick()
        prefixes.findViewById<View>(R.id.tv_add_to_cart).performClick()
        assertEquals("x2", spicy.findViewById<android.widget.TextView>(R.id.tv_attribute_qty).text.toString())
        dialog.findViewById<View>(R.id.tv_add_to_cart).performClick()

        assertEquals(listOf("Spicy" to 2), picked!!.rules.map { it.name to it.qty })
    }
}
