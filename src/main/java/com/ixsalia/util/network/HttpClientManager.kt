/*
 * Builds one shared Retrofit NetworkApi on an OkHttp client and hands it out through
 * getNetworkApi. init must run before any request: it pre-resolves the given hosts, creates the
 * log config, builds the OkHttp client around the logging interceptor, wraps that client in
 * Retrofit, then creates the NetworkApi. All state lives in the object's nullable fields, and
 * calling init again replaces them.
 */
package com.ixsalia.util.network

import android.content.Context
import android.os.Build
import api.NetworkApi
import com.ixsalia.util.network.util.HttpInterceptor
import com.ixsalia.util.network.util.TimingEventListener
import dns.DnsPreResolver
import dns.PreResolvedDns
import factory.CompatTrustManager
import factory.ResponseConverterFactory
import factory.Tls12SocketFactory
import app.network.interceptor.HttpLogInterceptor
import log.Logger
import app.log.HttpLogConfig
import okhttp3.ConnectionPool
import okhttp3.ConnectionSpec
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.TlsVersion
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import javax.net.ssl.SSLContext
import java.util.concurrent.TimeUnit

object HttpClientManager {

    /**
     * Set only by initNetworkApi, so getNetworkApi throws NullPointerException until init has run.
     */
    private var networkApi: NetworkApi? = null

    /**
     * Created by initConfig and read with !! in init, so initConfig must run before the
     * interceptor is built.
     */
    private var config: HttpLogConfig? = null
    private var retrofit: Retrofit? = null
    /**
     * One value in seconds, applied to both the connectTimeout(...) and readTimeout(...) builder settings.
     */
    private val OKHTTP_TIMEOUT: Int = 60
    /**
     * On newer devices the builder comes back untouched. Any exception during setup is logged and
     * swallowed, which leaves the builder with whatever was set before the failure.
     */
    private fun enableTls12(client: OkHttpClient.Builder): OkHttpClient.Builder {
        // Enable TLS 1.2 for API 21 (Lollipop) and below devices
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1) {
            Logger.info("OkHttpTLSCompat", "VERSION:${Build.VERSION.SDK_INT}")
            try {
                val sc: SSLContext = SSLContext.getInstance("TLSv1.2")
                sc.init(null, null, null)
                client.sslSocketFactory(Tls12SocketFactory(sc.socketFactory), CompatTrustManager())
                // The TLS 1.2 spec is listed first and COMPATIBLE_TLS after it as a fallback.
                // CLEARTEXT must stay in the list because OkHttp refuses plain http requests when
                // it is absent, and the base URL is http.
                val cs: ConnectionSpec = ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS).tlsVersions(TlsVersion.TLS_1_2).build()
                val specs: MutableList<ConnectionSpec> = ArrayList<ConnectionSpec>()
                specs.add(cs)
                specs.add(ConnectionSpec.COMPATIBLE_TLS)
                specs.add(ConnectionSpec.CLEARTEXT)
                client.connectionSpecs(specs)
            } catch (exc: Exception) {
                Logger.error("OkHttpTLSCompat", "Error while setting TLS 1.2", exc)
            }
        }
        return client
    }
    private fun buildOkHttpClient(retrofitInterceptor: Interceptor): OkHttpClient {
        // A pool of zero idle connections with a 1 second keep-alive keeps no connections for
        // reuse. With retry on connection failure turned off, each connection failure reaches the
        // caller. TLS setup is applied last, on top of the rest of the builder.
        return OkHttpClient.Builder()
                .dns(PreResolvedDns())
                .eventListenerFactory(TimingEventListener.factory)
                .retryOnConnectionFailure(false)
                .connectionPool(ConnectionPool(0, 1, TimeUnit.SECONDS))
                .connectTimeout(OKHTTP_TIMEOUT.toLong(), TimeUnit.SECONDS)
                .readTimeout(OKHTTP_TIMEOUT.toLong(), TimeUnit.SECONDS)
                .addInterceptor(retrofitInterceptor)
                .let { enableTls12(it) }
                .build()
    }

    /**
     * retrofit 不能为空
     */
    private fun getRetrofit(): Retrofit {
        return retrofit ?: throw NullPointerException("retrofit 为空")
    }
    private fun initNetworkApi() {
        this.networkApi = getRetrofit().create(NetworkApi::class.java)
    }
    private fun initRetrofit(okHttpClient: OkHttpClient) {
        Retrofit.Builder()
                .client(okHttpClient)
                .baseUrl("http://service.example")
                .addConverterFactory(ResponseConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build().let { this.retrofit = it }
    }
    private fun initConfig(isLogEnabled: Boolean) {
        HttpLogConfig(isLogEnabled = isLogEnabled).let { this.config = it }
    }

    /**
     * 初始化配置
     * @param ctx context
     * @param preResolveHosts 需要预先解析的域名的 List
     * @param isLogEnabled 是否打印日志
     */
    fun init(ctx: Context, preResolveHosts: ArrayList<String>, isLogEnabled: Boolean, interceptCallBack: HttpInterceptor) {
        DnsPreResolver.preResolve(ctx, preResolveHosts)
        initConfig(isLogEnabled)
        // Order matters: config must exist before the interceptor is built, and retrofit must be
        // set before initNetworkApi reads it through getRetrofit.
        initRetrofit(buildOkHttpClient(HttpLogInterceptor(config!!, interceptCallBack)))
        initNetworkApi()
    }

    fun getNetworkApi(): NetworkApi {
        return networkApi ?: throw NullPointerException("networkApi 为空")
    }

}
