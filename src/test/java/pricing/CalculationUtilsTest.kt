/*
 * Checks line and order pricing with a 10% service charge, once for a tax added on top and once
 * for a tax included in the price. calculationValueAmount fills in each line's amounts, and
 * Order.init followed by calculationOrderPrice(true) totals the lines. The ShopSettings percentage
 * is static and stays set after this test.
 */
package pricing

import app.config.ShopSettings
import com.ixsalia.calculation.entity.PosActivityProductEntity
import com.ixsalia.calculation.logic.Order
import com.ixsalia.db.entity.ProductAttributeRuleEntity
import com.ixsalia.db.entity.ProductEntity
import com.ixsalia.db.entity.TaxEntity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CalculationUtilsTest {

    private fun line(id: Long, price: Double, quantity: Double, tax: TaxEntity) =
        PosActivityProductEntity(ProductEntity(id, "P$id", null, price, 99.0, 600001, 5L, "", price, "", 0.0), quantity)
            .apply { taxList = arrayListOf(tax) }

    @Test
    fun pricesTaxedLinesAndTotalsTheOrderWithServiceCharge() {
        ShopSettings.serviceChargeAmountPercent = 10.0
        // 9% added on top; an add-on of 1.00 per unit
        val burger = line(1, 10.0, 2.0, TaxEntity(1, "GST", 9.0))
        burger.productAttributeRuleEntities.add(ProductAttributeRuleEntity(9, "Cheese", 1, 0, 1.0))
        burger.calculationValueAmount()
        // The amount is (10 + 1 add-on) × 2 = 22. Tax is 9% of 22 = 1.98, so the line comes to
        // 23.98, and the service charge is 10% of the pre-tax 22 = 2.2.
        assertEquals(22.0, burger.amount, 1e-9)
        assertEquals(1.98, burger.taxValueOfAddPrice, 1e-9)
        assertEquals(23.98, burger.amountContainTaxOfAddPrice, 1e-9)
        assertEquals(2.2, burger.amountServiceCharge, 1e-9)

        // 9% included in the price: 5.45 holds 5.00 net, and the service charge is on the net
        val tea = line(2, 5.45, 1.0, TaxEntity(2, "VAT", 9.0, TaxEntity.INCULDE_PRICE, 0, 0))
        tea.calculationValueAmount()
        // 5.45 / 1.09 = 5.00 net, and the service charge is 10% of that net, 0.5.
        assertEquals(5.0, tea.amountOfNoTax, 1e-9)
        assertEquals(0.0, tea.taxValueOfAddPrice, 1e-9)
        assertEquals(0.5, tea.amountServiceCharge, 1e-9)

        val total = Order().init(arrayListOf(burger, tea)).apply { calculationOrderPrice(true) }.orderPrice
        assertEquals(1.98, total.sumTaxOfAddPrice, 1e-9)
        // 2.2 + 0.5 = 2.7. In the totals only the burger's 1.98 counts as added tax; the tea's tax
        // is already inside 5.45.
        assertEquals(2.7, total.amountServiceCharge, 1e-9)
        assertEquals(23.98 + 5.45, total.sumAmountContainTaxOfAddPrice, 1e-9)
        assertEquals(23.98 + 5.45 + 2.7, total.sumAmountContainTaxOfAddPriceServerChargeOfPrice, 1e-9)
    }
}
