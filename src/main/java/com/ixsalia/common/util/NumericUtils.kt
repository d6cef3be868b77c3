package com.ixsalia.common.util

import android.content.Context
import android.net.ConnectivityManager

/**
 * Network state checks.
 */
object NumericUtils {
    /** Whether the device has a connected network; false without a context. */
    @JvmStatic
    fun isNetworkAvailable(context: Context?): Boolean {
        val manager = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
        return manager.activeNetworkInfo?.isConnected == true
    }

    @JvmStatic
    fun isNetworkConnected(context: Context): Boolean = isNetworkAvailable(context)
}
