/*
 * Logs in as the demo user of TestBackend, deletes the local database and runs NetTasks.syncAll,
 * then reads the downloaded menu, taxes, price level and shop name through the app's table
 * classes. The last part writes rows straight into the database to check how a tax's field names
 * are matched to its id.
 */
package com.ixsalia.db.download

import app.attribute.ProductQuery
import app.attribute.ShopTableModel
import app.attribute.TaxTable
import app.config.ShopSettings
import backend.Store
import model.PriceTable
import model.ProductTypeTable
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testsupport.TestBackend

@RunWith(RobolectricTestRunner::class)
class ShopDatabaseSyncTest {
    @Test
    fun downloadsTheShopDatabaseAndReadsItsMenu() {
        val shop = TestBackend.demo
        val user = TestBackend.server.store().userByPhone(Store.DEMO_PHONE)
        ShopSettings.shopId = shop.id
        ShopSettings.userId = user.id
        ShopSettings.userPhone = Store.DEMO_PHONE
        ShopSettings.userPassword = Store.DEMO_PASSWORD
        val app = RuntimeEnvironment.getApplication()

        NetTasks.deleteLocalDatabase()
        // From a deleted database the sync is expected to return 1.
        assertEquals(1, NetTasks.syncAll(app))

        // The types come back in this order, so types[0] is Burgers, whose products are read next
        // ordered by "_id".
        val types = ProductTypeTable(app).queryProductTypes(true, null)
        assertEquals(listOf("Burgers", "Drinks", "Meals"), types.map { it.name })
        val burgers = ProductQuery(app).getProductsByType(types[0].ID, "_id")
        assertEquals(listOf("Cheeseburger", "Chicken Burger", "Veggie Burger"), burgers.map { it.name })
        assertEquals(8.5, burgers[0].price, 1e-9)
        assertEquals(listOf("Orange Juice"), ProductQuery(app).searchProducts("juice", false).map { it.name })
        assertEquals(listOf(9.0), TaxTable(app).getTaxEntities(burgers[0].ID, "86003").map { it.taxPercent })
        assertEquals(0, PriceTable(app).queryPrice("01").priceLevel)
        assertEquals("Demo Burger", ShopTableModel(app).shopInfo.name)

        // A tax's field names come from the type-87 rows whose id list holds its id, not ids that contain its digits.
        val db = IxsaliaConnection.Ixsalia.getIxsaliaDatabaseConnection()
        // Taxes 91 and 912 are both tied to product 99001.
        for (taxId in listOf(91L, 912L)) {
            db.execSQL("insert into t_tax (_id, sName, fValue, nType, nIsClosed, sIsActive, nShopID, fAmount, nModeType) values (?,'T',5,0,0,'Y',?,0,0)", arrayOf(taxId, shop.id))
            db.execSQL("insert into t_tax_product (nTaxID, nProductID, sIsActive, nShopID) values (?,99001,'Y',?)", arrayOf(taxId, shop.id))
        }
        // Field A lists "912" and field B lists "91"; since "91" is a substring of "912", a
        // containment match would also return tax 91 for field A.
        for ((name, ids) in listOf("A" to "912", "B" to "91")) {
            db.execSQL("insert into T_STRING (nFieldType, nShopID, sIsActive, sFieldName, sFieldValue) values (87,?,'Y',?,?)", arrayOf(shop.id, name, ids))
        }
        // Only tax 912 may come back for field A.
        assertEquals(listOf(912L), TaxTable(app).getTaxEntities(99001, "A").map { it.id })
    }
}
