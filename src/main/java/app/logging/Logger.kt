/*
 * Writes debug lines to logcat; logBytes appends each byte as two lowercase hex digits, e.g. bytes
 * 1 and -1 give "01 ff".
 */
package app.logging

import android.util.Log

/** Debug output to logcat under one tag. */
object Logger {
    private const val TAG = "ixsalia"

    fun log(message: String) {
        Log.d(TAG, message)
    }

    fun d(tag: String, message: String) {
        Log.d(tag, message)
    }

    fun logBytes(message: String, bytes: ByteArray) {
        Log.d(TAG, message + bytes.joinToString(" ") { String.format("%02x", it) })
    }
}
