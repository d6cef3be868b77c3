/*
 * Holds one Handler on the main looper and uses it to queue blocks, or runs them inline when the
 * caller is already on the main thread.
 */
package app.common

import android.os.Handler
import android.os.Looper

/**
 * Runs work on the main thread, for callbacks that arrive on other threads.
 */
object LogUtils {
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    /** Queues the block on the main thread, also when called from it. */
    fun post(block: () -> Unit) {
        mainHandler.post(block)
    }

    /** Runs the block at once on the main thread, otherwise queues it there. */
    fun runOnUiThread(block: () -> Unit) {
        // Comparing loopers tells whether the caller is on the main thread; a thread without a
        // looper gets null here and so queues the block.
        if (Looper.myLooper() == Looper.getMainLooper()) block() else post(block)
    }

    /** The same, for callers written in Java. */
    @JvmStatic
    fun runOnUiThread(runnable: Runnable) = runOnUiThread { runnable.run() }
}
