package com.ixsalia.order.main.attribute

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.config.ShopSettings
import backend.Store
import com.ixsalia.db.download.NetTasks
import org.junit.Assert.assertEquals
import testsupport.TestBackend

/** The run's demo shop of the backend stand-in, downloaded into the local database. */
object DialogTestShop {

    fun download(context: Context) {
        // The shop and user credentials go into ShopSettings before the sync.
        ShopSettings.shopId = TestBackend.demo.id
        val user = TestBackend.server.store().userByPhone(Store.DEMO_PHONE)
        ShopSettings.userId = user.id
        ShopSettings.userPhone = Store.DEMO_PHONE
        ShopSettings.userPassword = Store.DEMO_PASSWORD
        // The old database is dropped first, so each test sees only freshly downloaded data;
        // syncAll must return 1 or the test fails here.
        NetTasks.deleteLocalDatabase()
        assertEquals(1, NetTasks.syncAll(context))
    }

    /** Runs the main looper until the condition holds (options load on a background thread). */
    fun waitUntil(what: String, condition: () -> Boolean) = testsupport.waitUntil(what, 10_000, condition)

    /** The TextView with this id under root that shows text (an option's or a meal-set choice's name). */
    fun nameView(root: View, nameId: Int, text: String): TextView {
        // A depth-first search in child order, so the first matching view wins; a miss raises an
        // AssertionError that names the text.
        fun find(v: View): TextView? {
            if (v is TextView && v.id == nameId && v.text.toString() == text) return v
            if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i))?.let { return it }
            return null
        }
        return find(root) ?: throw AssertionError("no $text")
    }
}
