/*
 * Shared setup for the ordering tests. logIn gives each test a fresh settings store and logs in
 * the demo shop, and waitUntil polls a condition with a 20-second limit.
 */
package com.ixsalia.order.main.order

import android.content.Context
import app.config.MmkvConfig
import backend.Store
import com.ixsalia.login.PosLoginService
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertTrue
import testsupport.TestBackend

object OrderTestShop {
    /** A fresh settings store, then the demo shop's login, which downloads its database. */
    fun logIn(context: Context): Store.Shop {
        // Clears the cached MmkvConfig instance by reflection so it is rebuilt on the MMKV store
        // initialised for this test's application.
        MmkvConfig::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        MMKV.initialize(context)
        val shop = TestBackend.demo
        val result = PosLoginService().login(Store.DEMO_PHONE, Store.DEMO_PASSWORD)
        // If the login fails, its own status message becomes the failure text.
        assertTrue(result.status.message, result.status.isSuccess)
        return shop
    }

    /** Runs the main looper until the condition holds (loads and the backend answer on other threads). */
    fun waitUntil(what: String, condition: () -> Boolean) = testsupport.waitUntil(what, 20_000, condition)
}
