/*
 * Sets up the kiosk app process at startup and supplies the shop configuration and HTTP client
 * that the base application asks for. onCreate starts the terminal delegate, crash handler and
 * print manager, then sets up the environment, then registers the printer provider, the network
 * interceptor and the shared Moshi instance, in that order. createConfig reads ShopSettings,
 * PosConfig and the shop table at call time. createHttpClient builds one OkHttp client and also
 * publishes it through HttpClientHolder.
 */
package com.ixsalia.kiosk

import android.os.Build
import com.google.gson.Gson
import com.ixsalia.common.CommonUrl
import com.ixsalia.common.FlavorChecker
import com.ixsalia.common.adapter.ArrayListJsonAdapter
import com.ixsalia.common.base.BaseUtils
import com.ixsalia.common.base.RootApplication
import com.ixsalia.common.util.JsonUtil
import com.ixsalia.common.util.PermissionChecker
import com.ixsalia.login.hq.entity.ChainAccountEntity
import com.ixsalia.print.PrintJobFactory
import com.ixsalia.print.model.PrintManager
import com.ixsalia.util.network.HttpClientManager
import com.ixsalia.util.network.util.HttpInterceptor
import com.squareup.moshi.Moshi
import com.stripe.stripeterminal.TerminalApplicationDelegate
import config.PosConfig
import device.DeviceConfig
import environment.AppEnvironment
import json.ReflectJsonAdapterFactory
import app.logging.AppLogger
import app.attribute.ShopTableModel
import network.HeaderInterceptor
import network.HttpClientHolder
import app.network.ShopRequestSigner
import okhttp3.ConnectionPool
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import printer.PrinterProvider
import app.interceptor.InterceptResult
import app.config.ShopSettings
import java.net.MalformedURLException
import java.util.ArrayList
import java.util.concurrent.TimeUnit

class AppApplication : RootApplication() {

    override fun onCreate() {
        super.onCreate()
        TerminalApplicationDelegate.onCreate(this)
        CrashHandler.instance.init(applicationContext)
        PrintManager.init(this)

        if ("Q11" == Build.MODEL) {
            DeviceConfig.modelValue = 20
        }

        // The logger starts here only when storage permission was already granted at process
        // start. Otherwise SplashActivity starts it in initAndNavigate.
        if (PermissionChecker.hasStoragePermission(this)) {
            AppLogger.init()
        }

        try {
            AppEnvironment.init(false, "com.ixsalia.kiosk")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        initPrinter()
        // Runs after AppEnvironment.init because initNetwork reads the current environment's debug
        // flag. A failed init above is only printed, and startup goes on.
        initNetwork()
        initMoshi()
    }

    /**
     * The manager gets one empty list, and the interceptor gets a separate empty list. The debug
     * flag comes from the environment, not from createConfig.
     */
    private fun initNetwork() {
        val list = ArrayList<String>()
        HttpClientManager.init(this, ArrayList(), AppEnvironment.getCurrent().isDebug, NetworkInterceptor(list))
    }

    /**
     * Each request is passed to ShopRequestSigner with the stored list and the shop id as a
     * decimal string. The shop id is read on every call, so a changed shop applies to the next
     * request.
     */
    internal class NetworkInterceptor(private val list: ArrayList<String>) : HttpInterceptor {

        @Throws(MalformedURLException::class)
        override fun intercept(chain: Interceptor.Chain): InterceptResult? {
            return ShopRequestSigner.buildSignedHeaders(chain, list, ShopSettings.shopId.toString())
        }
    }

    /**
     * Moshi consults factories in the order they are added, so the ArrayList factory wins over the
     * reflective one for types both can handle.
     */
    private fun initMoshi() {
        var b = Moshi.Builder()
        b = b.add(ArrayListJsonAdapter.FACTORY)
        b = b.add(ReflectJsonAdapterFactory())

        JsonUtil.moshi = b.build()
    }

    private fun initPrinter() {
        PrintJobFactory.register(PrinterProvider(RootApplication.getAppContext()))
    }

    /**
     * Builds a new config object on each call. Its shop getters read the stored settings whenever
     * they are called, while the app identity values are fixed.
     */
    override fun createConfig(): BaseUtils.Config {
        return object : BaseUtils.Config {
            override fun shopId(): Long {
                return ShopSettings.shopId
            }

            override fun shopName(): String {
                var shopNme = ""
                if (FlavorChecker.isRiposChain()) {//多门店
                    try {
                        // The chain flavor stores the selected store as a JSON string. A missing
                        // or malformed string lands in the silent catch, leaving the name empty.
                        val strChainInfo = ShopSettings.selectChainInfo
                        val selectChainModle = Gson().fromJson(strChainInfo, ChainAccountEntity::class.java)
                        shopNme = selectChainModle.name ?: ""
                    } catch (ignored: Exception) {
                    }

                } else {
                    var shopTableModel: ShopTableModel? = null
                    try {
                        // The model is closed in finally whether or not reading shopInfo succeeds.
                        // The safe call skips closing when the constructor itself threw.
                        shopTableModel = ShopTableModel(RootApplication.getAppContext())
                        shopNme = shopTableModel.shopInfo.name ?: ""
                    } catch (e: Exception) {
                        e.printStackTrace()
                    } finally {
                        shopTableModel?.close()
                    }
                }
                return shopNme
            }

            override fun appType(): Int {
                return 2
            }

            override fun appCode(): String {
                return "cashcowfastfood"
            }

            override fun appCodeProd(): String {
                return "cashcowfastfoodProd"
            }

            override fun version(): String {
                return "2.4"
            }

            override fun appSecret(): String {
                return PosConfig.getInstance().appSecret ?: ""
            }

            override fun isAdvertiseOpen(): Boolean {
                return ShopSettings.openAdvertise
            }

            override fun dbTemplateId(): String {
                return CommonUrl.dbTemplateId
            }

            override fun isDebug(): Boolean {
                return false
            }

            override fun env(): String {
                return "prod"
            }

            override fun kioskDelaySeconds(): String {
                return PosConfig.getInstance().kioskDelayInSeconds
            }

            override fun channelId(): String {
                return getString(R.string.schannel_id)
            }
        }
    }

    override fun createHttpClient(): OkHttpClient {
        val loggingInterceptor: HttpLoggingInterceptor = HttpLoggingInterceptor()
        // The config's isDebug() always returns false, so the level is always NONE.
        loggingInterceptor.setLevel(if (createConfig().isDebug()) HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.NONE)

        // Application interceptors run in the order added, so logging sees the request before
        // HeaderInterceptor changes it. The pool keeps zero idle connections, so connections are
        // not reused between requests. Failed connections are not retried automatically.
        val client = OkHttpClient.Builder()
                .retryOnConnectionFailure(false)
                .addInterceptor(loggingInterceptor)
                .addInterceptor(HeaderInterceptor())
                .connectTimeout(1, TimeUnit.MINUTES)
                .readTimeout(1, TimeUnit.MINUTES)
                .writeTimeout(1, TimeUnit.MINUTES)
                .connectionPool(ConnectionPool(0, 1, TimeUnit.SECONDS))
                .build()
        HttpClientHolder.client = client
        return client
    }

}
