/*
 * Opens OrderActivity for the OrderTestShop shop, opens the product search from the title bar,
 * types a keyword and checks the results. The first test orders Cola from the result through
 * ProductSelectAttributeDialog with the Large size and checks the cart line; the second rebuilds
 * the activity while the search is open and checks the restored search still finds Cola.
 */
package com.ixsalia.order.main.query

import android.view.View
import android.widget.CompoundButton
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import app.config.ShopSettings
import com.ixsalia.order.R
import com.ixsalia.order.main.attribute.DialogTestShop
import com.ixsalia.order.main.attribute.ProductSelectAttributeDialog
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
 * The qualifiers fix a 1280 by 800 dp landscape screen for the activity's resources.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h800dp-land")
class ProductQueryDialogTest {

    @Test
    fun aKeywordFindsColaWhichGoesToTheCartThroughItsOptions() {
        OrderTestShop.logIn(RuntimeEnvironment.getApplication())
        ShopSettings.hasKioskImages = false
        val activity = Robolectric.buildActivity(OrderActivity::class.java).setup().get()
        // A non-null scanPaymentResult marks the shop's state as loaded before anything is
        // clicked.
        OrderTestShop.waitUntil("the shop's state") { activity.viewModel.scanPaymentResult.value != null }

        activity.findViewById<View>(R.id.ll_titlebar_help_btn).performClick()
        // The search is a fragment tagged "productQueryDialog"; its view exists only some time
        // after the click.
        OrderTestShop.waitUntil("the search") { activity.supportFragmentManager.findFragmentByTag("productQueryDialog")?.view != null }
        val search = activity.supportFragmentManager.findFragmentByTag("productQueryDialog")!!.requireView()
        // Setting the text alone starts the search; nothing is submitted.
        search.findViewById<EditText>(R.id.et_query_edit).setText("cola")
        val results = search.findViewById<RecyclerView>(R.id.rv_products)
        // Waits for exactly one row, and for its order button to be bound.
        OrderTestShop.waitUntil("one result") { results.childCount == 1 && results.findViewById<View>(R.id.tv_order) != null }
        DialogTestShop.nameView(results, R.id.tv_name, "Cola")
        results.findViewById<View>(R.id.tv_order).performClick()

        // single() fails unless exactly one options dialog has been shown.
        val options = ShadowDialog.getShownDialogs().filterIsInstance<ProductSelectAttributeDialog>().single()
        OrderTestShop.waitUntil("cola's sizes") { options.findViewById<View>(R.id.tv_attribute_name) != null }
        val large = DialogTestShop.nameView(options.window!!.decorView, R.id.tv_attribute_name, "Large")
        ((large.parent as View).getTag(R.id.item_attribute_group_checkbox_view) as CompoundButton).performClick()
        options.findViewById<View>(R.id.tv_add_to_cart).performClick()

        OrderTestShop.waitUntil("the cart line") { activity.viewModel.orderItems.value!!.isNotEmpty() }
        val line = activity.viewModel.orderItems.value!!.single()
        assertEquals("Cola", line.productName)
        assertEquals(listOf("Large"), line.productAttributeRuleEntities.map { it.name })
        // With Large chosen the line is expected to come to 3.50.
        assertEquals(3.50, line.amountContainTaxOfAddPrice, 1e-9)
    }

    @Test
    fun theSearchSurvivesRecreationAndStillSearches() {
        OrderTestShop.logIn(RuntimeEnvironment.getApplication())
        ShopSettings.hasKioskImages = false
        val controller = Robolectric.buildActivity(OrderActivity::class.java).setup()
        OrderTestShop.waitUntil("the shop's state") { controller.get().viewModel.scanPaymentResult.value != null }
        controller.get().findViewById<View>(R.id.ll_titlebar_help_btn).performClick()
        OrderTestShop.waitUntil("the search") { controller.get().supportFragmentManager.findFragmentByTag("productQueryDialog")?.view != null }

        // recreate destroys and rebuilds the activity, so every lookup below goes to the new
        // activity; the search comes back from the fragment manager under its tag.
        val activity = controller.recreate().get()
        OrderTestShop.waitUntil("the restored search") { activity.supportFragmentManager.findFragmentByTag("productQueryDialog")?.view != null }
        val search = activity.supportFragmentManager.findFragmentByTag("productQueryDialog")!!.requireView()
        // Typing into the restored search must still produce results.
        search.findViewById<EditText>(R.id.et_query_edit).setText("cola")
        val results = search.findViewById<RecyclerView>(R.id.rv_products)
        OrderTestShop.waitUntil("one result") { results.childCount == 1 }
        DialogTestShop.nameView(results, R.id.tv_name, "Cola")
    }
}
