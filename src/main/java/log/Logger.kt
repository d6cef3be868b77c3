/*
 * Forwards to android.util.Log; error also logs the throwable's stack trace.
 */
package log

import android.util.Log

/**
 * Tagged logcat output.
 */
object Logger {
    fun info(tag: String, msg: String) {
        Log.i(tag, msg)
    }

    fun error(tag: String, msg: String, t: Throwable) {
        Log.e(tag, msg, t)
    }
}
