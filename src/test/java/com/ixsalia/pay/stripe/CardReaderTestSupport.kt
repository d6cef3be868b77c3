package com.ixsalia.pay.stripe

import android.content.Context
import android.os.Looper
import app.config.MmkvConfig
import app.config.ShopSettings
import backend.BackendServer
import testsupport.TestBackend
import backend.Store
import com.ixsalia.common.base.BaseUtils
import com.ixsalia.common.base.RootApplication
import com.ixsalia.util.network.HttpClientManager
import com.ixsalia.util.network.util.HttpInterceptor
import com.stripe.stripeterminal.ReaderSimulator
import com.tencent.mmkv.MMKV
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import org.robolectric.Shadows.shadowOf

/** An Application with the app's shop configuration and HTTP stack, as the kiosk's own sets them up. */
class CardReaderTestApplication : RootApplication() {
    override fun createConfig(): BaseUtils.Config = object : BaseUtils.Config {
        override fun shopId() = 0L
        override fun shopName() = "Demo Burger"
        override fun appType() = 1
        override fun appCode() = "cashcowfastfood"
        override fun appCodeProd() = "cashcowfastfood"
        override fun version() = "2.4"
        override fun appSecret() = ""
        override fun isAdvertiseOpen() = false
        override fun dbTemplateId() = ""
        override fun isDebug() = true
        override fun env() = "test"
        override fun kioskDelaySeconds() = "5"
        override fun channelId() = ""
    }

    override fun createHttpClient(): OkHttpClient = OkHttpClient()

    override fun onCreate() {
        super.onCreate()
        HttpClientManager.init(this, ArrayList(), false, object : HttpInterceptor {
            override fun intercept(chain: Interceptor.Chain) = null
        })
    }
}

/** One backend stand-in for the whole run (the app keeps the backend address once read). */
object CardReaderBackend {
    val server: BackendServer
        get() = TestBackend.server
    val shop: Store.Shop by lazy {
        TestBackend.demo.also { server.store().addPayChannel(it.id, 14, 0, "acct_demo") }
    }

    /** Fresh settings store for this test's app, the demo shop logged in, no reader kept from an earlier test. */
    fun setUp(context: Context) {
        MmkvConfig::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        MMKV.initialize(context)
        ShopSettings.shopId = shop.id
        ShopSettings.stripePayAccountBinding = "acct_demo"
        StripeManager.endPayment()
        StripeManager.resetReader()
        ReaderSimulator.reset()
    }

    /** Runs the main looper until the condition holds (the reader and the backend answer on other threads). */
    fun waitUntil(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(10)
        }
        throw AssertionError("timed out waiting for $what")
    }
}
