/*
 * Shared setup for the card reader tests. One backend serves the whole run, and the demo shop gets
 * a pay channel on first use. setUp rebuilds the settings store and clears any payment, reader or
 * simulated reader left by an earlier test. waitUntil polls with a 20-second limit.
 */
package com.ixsalia.pay.stripe

import android.content.Context
import app.config.MmkvConfig
import app.config.ShopSettings
import backend.BackendServer
import testsupport.TestBackend
import backend.Store
import com.stripe.stripeterminal.ReaderSimulator
import com.tencent.mmkv.MMKV

/** One backend stand-in for the whole run (the app keeps the backend address once read). */
object CardReaderBackend {
    val server: BackendServer
        get() = TestBackend.server
    val shop: Store.Shop by lazy {
        // Lazy, so the pay channel is added to the shared store only once per run.
        TestBackend.demo.also { server.store().addPayChannel(it.id, 14, 0, "acct_demo") }
    }

    /** Fresh settings store for this test's app, the demo shop logged in, no reader kept from an earlier test. */
    fun setUp(context: Context) {
        // The settings store is rebuilt before ShopSettings is written, so the values land in this
        // test's store.
        MmkvConfig::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        MMKV.initialize(context)
        ShopSettings.shopId = shop.id
        ShopSettings.stripePayAccountBinding = "acct_demo"
        StripeManager.endPayment()
        StripeManager.resetReader()
        ReaderSimulator.reset()
    }

    /** Runs the main looper until the condition holds (the reader and the backend answer on other threads). */
    fun waitUntil(what: String, condition: () -> Boolean) = testsupport.waitUntil(what, 20_000, condition)
}
