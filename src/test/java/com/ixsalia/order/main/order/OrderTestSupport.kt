package com.ixsalia.order.main.order

import android.content.Context
import android.os.Looper
import app.config.MmkvConfig
import app.config.ShopSettings
import backend.Store
import com.ixsalia.common.base.BaseUtils
import com.ixsalia.common.base.RootApplication
import com.ixsalia.login.PosLoginService
import com.ixsalia.util.network.HttpClientManager
import com.ixsalia.util.network.util.HttpInterceptor
import com.tencent.mmkv.MMKV
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import testsupport.TestBackend

/** The shop configuration and HTTP stack of the kiosk, screensaver on, no debug shortcuts. */
class OrderTestApplication : RootApplication() {
    override fun createConfig(): BaseUtils.Config = object : BaseUtils.Config {
        override fun shopId() = ShopSettings.shopId
        override fun shopName() = "Demo Burger"
        override fun appType() = 2
        override fun appCode() = "cashcowfastfood"
        override fun appCodeProd() = "cashcowfastfood"
        override fun version() = "2.4"
        override fun appSecret() = ""
        override fun isAdvertiseOpen() = true
        override fun dbTemplateId() = ""
        override fun isDebug() = false
        override fun env() = "prod"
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

object OrderTestShop {
    /** A fresh settings store, then the demo shop's login, which downloads its database. */
    fun logIn(context: Context): Store.Shop {
        MmkvConfig::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        MMKV.initialize(context)
        val shop = TestBackend.demo
        val result = PosLoginService().login(Store.DEMO_PHONE, Store.DEMO_PASSWORD)
        assertTrue(result.status.message, result.status.isSuccess)
        return shop
    }

    /** Runs the main looper until the condition holds (loads and the backend answer on other threads). */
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
