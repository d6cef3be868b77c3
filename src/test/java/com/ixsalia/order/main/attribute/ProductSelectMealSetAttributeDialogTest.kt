/*
 * Test of the meal-set dialog on its own, built over the downloaded Burger Meal. The listener
 * stores the confirmed selections, and setProductItems fills the dialog's choice groups before any
 * cell is searched. Confirming is refused while a group has no choice. Choosing Cola first opens a
 * taste dialog for its mandatory size, and the size picked there rides on the drink in the
 * confirmed selection. The drink and the meal are then priced separately to show where the
 * surcharge lands.
 */
package com.ixsalia.order.main.attribute

import android.app.Activity
import android.view.View
import android.widget.CompoundButton
import app.attribute.ProductQuery
import app.attribute.SpecificationAttributeDao
import app.config.ShopSettings
import com.ixsalia.calculation.entity.PosActivityProductEntity
import com.ixsalia.db.entity.AttributePriceRuleSetting
import com.ixsalia.db.entity.MealSetEntity
import com.ixsalia.db.entity.ProductAttributeRuleEntity
import com.ixsalia.db.entity.ProductEntity
import com.ixsalia.order.R
import mealset.MealSetSelection
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class ProductSelectMealSetAttributeDialogTest {

    @Test
    fun mealWithALargeColaCarriesThePaidSizeOnItsDrink() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        DialogTestShop.download(activity)
        // The cast fails unless the product found is a meal set.
        val meal = ProductQuery(activity).searchProducts("burger meal", false).single() as MealSetEntity
        var confirmed: ArrayList<MealSetSelection>? = null
        val dialog = ProductSelectMealSetAttributeDialog(activity, meal, R.style.dialog_fullscreen)
        dialog.listener = object : ProductSelectMealSetAttributeDialog.MealSetCallback {
            override fun onMealSetConfirmed(selectedTastes: ArrayList<ProductAttributeRuleEntity>, productEntity: ProductEntity,
                                            selections: ArrayList<MealSetSelection>, quantity: Double) {
                confirmed = selections
            }
            // The listener never blocks confirming, so only the dialog's own rule that each group
            // needs a choice applies.
            override fun isConfirmable() = true
            override fun onCancel() {}
        }
        // The items come from the meal and the local database; !! fails the test if there are
        // none.
        dialog.setProductItems(meal.obtProductItemOfMealSet(ProductQuery(activity), SpecificationAttributeDao(activity))!!)
        val root = dialog.window!!.decorView
        fun cell(name: String) = DialogTestShop.nameView(root, R.id.product_name, name).parent.parent as View
        val addToCart = dialog.findViewById<View>(R.id.tv_add_to_cart)

        cell("Cheeseburger").performClick()
        // Only the burger group has a choice, so confirming is refused and the listener is not
        // called.
        addToCart.performClick()
        assertNull(confirmed)

        // Cola has a mandatory size: its options open first, and the pick follows the choice.
        cell("Cola").performClick()
        val taste = ShadowDialog.getShownDialogs().filterIsInstance<TasteSelectAttributeDialog>().single()
        DialogTestShop.waitUntil("cola's sizes") { taste.findViewById<View>(R.id.tv_attribute_name) != null }
        val large = DialogTestShop.nameView(taste.window!!.decorView, R.id.tv_attribute_name, "Large")
        ((large.parent as View).getTag(R.id.item_attribute_group_checkbox_view) as CompoundButton).performClick()
        taste.findViewById<View>(R.id.tv_add_to_cart).performClick()
        addToCart.performClick()

        // One list per choice group, with each chosen product's name and quantity.
        val picks = confirmed!!.map { s -> s.products.map { it.name to it.quantity } }
        assertEquals(listOf(listOf("Cheeseburger" to 1.0), listOf("Cola" to 1.0)), picks)
        val drink = confirmed!![1].products.single()
        assertEquals(listOf("Large"), drink.attributeRuleEntities!!.map { it.name })
        val rule = AttributePriceRuleSetting(ShopSettings.attributePriceRule)
        // The drink is priced alone with its own rules, the same way the cart prices a product
        // with options.
        val drinkLine = PosActivityProductEntity(drink, rule, drink.quantity, 0).apply {
            productAttributeRuleEntities = drink.attributeRuleEntities!!
            calculationValueAmount()
        }
        // The drink line comes to just the 1.00 for Large; with the meal's 12.00 this gives the
        // 13.00 that MealSetCartTest expects on the cart line.
        assertEquals(1.00, drinkLine.amountContainTaxOfAddPrice, 1e-9)
        // Built without rules, the meal alone prices at 12.00.
        assertEquals(12.00, PosActivityProductEntity(meal, rule, 0).amountContainTaxOfAddPrice, 1e-9)
    }
}
