/*
 * Builds an explicit Intent from a context and a class name string, then starts that activity. It
 * can start it directly, start it after a caller lambda customises the Intent, or start it for a
 * result from an Activity.
 */
package com.ixsalia.common.util

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent

/**
 * 进行类似startActivity的操作
 */
object ActivityLauncher {
    fun startActivity(mContext: Context, activityPath: String) {
        val intent = Intent()
        intent.setClassName(mContext, activityPath)
        intent.setComponent(ComponentName(mContext, activityPath))
        mContext.startActivity(intent)
    }

    /**
     * 在startActivity之前，对intent进行额外的定制
     */
    fun startActivityWith(mContext: Context, activityPath: String, setData: (Intent.() -> Unit)) {
        val intent = Intent()
        intent.setClassName(mContext, activityPath)
        intent.setComponent(ComponentName(mContext, activityPath))
        // The lambda runs after the target component is set, so it can add extras or flags;
        // setting a class or component inside it would replace the target.
        setData(intent)
        mContext.startActivity(intent)
    }

    fun startActivityForResultWith(
        mContext: Activity,
        activityPath: String,
        requestCode: Int,
        setData: (Intent.() -> Unit)
    ) {
        val intent = Intent()
        intent.setClassName(mContext, activityPath)
        intent.setComponent(ComponentName(mContext, activityPath))
        setData(intent)
        mContext.startActivityForResult(intent, requestCode)
    }
}
