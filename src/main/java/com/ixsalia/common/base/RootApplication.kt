/*
 * Application base class that holds a single static instance and the one activity treated as the
 * top activity, which AdvertiseManager uses to host its dialog. onCreate publishes the instance,
 * runs shared initializers, and builds the config and the HTTP client through subclass hooks. The
 * companion exposes that instance through accessors that either return null or throw.
 */
package com.ixsalia.common.base

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import com.ixsalia.common.CommonApplication
import com.ixsalia.common.util.ViewHelper
import okhttp3.OkHttpClient
import config.AppDefaults

abstract class RootApplication : CommonApplication() {
    private val onTouchActivity: ArrayList<Activity> by lazy { ArrayList() }
    private var config: BaseUtils.Config? = null
    private var okHttpClient: OkHttpClient? = null

    /**
     * Clearing first means the list holds at most one activity, the last one passed in.
     */
    open fun setTopActivity(activity: Activity) {
        onTouchActivity.clear()
        onTouchActivity.add(activity)
    }

    protected open fun getConfig(): BaseUtils.Config? {
        return config
    }

    internal fun config(): BaseUtils.Config? = getConfig()

    open fun getTopActivity(): Activity? {
        if (onTouchActivity.isEmpty()) return null
        // A finishing activity is reported as null, so callers do not attach a dialog to a window
        // that is going away.
        return if (!onTouchActivity[0].isFinishing) onTouchActivity[0] else null
    }

    override fun onCreate() {
        super.onCreate()
        // Set before the initializers, so code they call can already reach getInstance.
        instance = this
        AppDefaults.initialize(this)
        ViewHelper.initialize(this)
        config = createConfig()
        okHttpClient = createHttpClient()
    }

    protected abstract fun createConfig(): BaseUtils.Config?
    protected abstract fun createHttpClient(): OkHttpClient

    companion object {
        @JvmField
        var instance: RootApplication? = null

        fun getInstance(): RootApplication? {
            return instance
        }

        fun getResources(): Resources? {
            return getInstance()?.resources
        }

        /**
         * These non-null accessors throw NullPointerException if used before onCreate; the
         * nullable variants below return null instead.
         */
        fun getApplication(): RootApplication = instance!!
        fun getRootApplication(): RootApplication? = instance
        fun getAppContext(): Context = instance!!.applicationContext
        fun getContext(): Context = getAppContext()
        fun context(): Context? = instance?.applicationContext
        val context: Context? @JvmName("contextOrNull") get() = instance?.applicationContext
        val appContext: Context? @JvmName("appContextOrNull") get() = instance?.applicationContext
        fun getAppResources(): Resources = getAppContext().resources
        fun getTopActivity(): Activity? = instance?.getTopActivity()
    }
}
