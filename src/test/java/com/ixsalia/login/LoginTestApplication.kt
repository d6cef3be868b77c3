package com.ixsalia.login

import com.ixsalia.common.base.BaseUtils
import com.ixsalia.common.base.RootApplication
import okhttp3.OkHttpClient

/** Stands in for the app's Application until it compiles: the configuration the screens read. */
class LoginTestApplication : RootApplication() {
    override fun createConfig(): BaseUtils.Config = object : BaseUtils.Config {
        override fun shopId(): Long = 0
        override fun shopName(): String = ""
        override fun appType(): Int = 2
        override fun appCode(): String = "cashcowfastfood"
        override fun appCodeProd(): String = "cashcowfastfoodProd"
        override fun version(): String = "2.4"
        override fun appSecret(): String = ""
        override fun isAdvertiseOpen(): Boolean = false
        override fun dbTemplateId(): String = ""
        override fun isDebug(): Boolean = false
        override fun env(): String = "prod"
        override fun kioskDelaySeconds(): String = "10"
        override fun channelId(): String = "kiosk"
    }

    override fun createHttpClient(): OkHttpClient = OkHttpClient()
}
