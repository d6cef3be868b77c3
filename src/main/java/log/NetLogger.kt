/*
 * Thin android.util.Log wrappers; log writes at INFO under the caller's tag.
 */
package log

import android.util.Log

/**
 * Logcat output for the plain HTTP calls (payment terminals).
 */
object NetLogger {
    private const val TAG = "NetLogger"

    fun log(tag: String, msg: String) {
        Log.i(tag, msg)
    }

    fun logException(e: Throwable) {
        // A throwable without a message is logged by its toString, always under the NetLogger tag.
        Log.e(TAG, e.message ?: e.toString(), e)
    }
}
