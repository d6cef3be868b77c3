/*
 * Base class for the app's activities. Each instance is registered with FinishActivityManager in
 * onCreate and removed in onDestroy, where any AdvertiseManager dialog is also dismissed.
 * Subclasses opt into idle-timeout monitoring by returning true from onTimeoutHookGetEnable. When
 * it is on, onStart marks the activity as the application's top activity, stamps the last-click
 * time and restarts AdvertiseManager's timer, and every later touch refreshes that time. Closing
 * an activity plays a fade animation.
 */
package com.ixsalia.common

import android.content.Context
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import androidx.annotation.Keep
import androidx.appcompat.app.AppCompatActivity
import com.ixsalia.common.advertise.AdvertiseManager
import com.ixsalia.common.base.RootApplication
import com.ixsalia.common.util.ViewHelper

abstract class BaseActivity : AppCompatActivity() {
    /**
     * Returns this same instance by default, typed as BaseActivity; subclasses may override it.
     */
    open val self: BaseActivity
        get() = this

    fun getActivityContext(): Context = this

    /**
     * 超时后执行的方法
     */
    open fun onTimeoutHook() = Unit

    /**
     * 是否开启超时监控
     */
    open fun onTimeoutHookGetEnable() = false

    @Keep
    fun closeActivity(view: View?) {
        onBackPressed()
    }

    /**
     * The timestamp is taken before the event is passed on, so any touch counts as activity even
     * if no view consumes it.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // 重置最后点击时间
        if (onTimeoutHookGetEnable()) AdvertiseManager.setLastClickTime(System.currentTimeMillis())
        return super.dispatchTouchEvent(ev)
    }

    override fun finish() {
        super.finish()

        // Called after super.finish(), so the fade replaces the default close transition.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The manager is created on first access, so this push also builds the singleton the first
        // time.
        FinishActivityManager.instance?.pushActivity(this)
        ViewHelper.setupWindow(this)
    }

    override fun onDestroy() {
        // removeActivity also calls finish() on this activity, which is already being destroyed.
        FinishActivityManager.instance?.removeActivity(this)
        AdvertiseManager.dismissDialog()
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()

        // Without the opt-in, this activity neither becomes the top activity nor resets the timer.
        if (onTimeoutHookGetEnable()) {
            RootApplication.getApplication().setTopActivity(this)
            AdvertiseManager.setLastClickTime(System.currentTimeMillis())
            AdvertiseManager.restartTimer()
        }
    }
}
