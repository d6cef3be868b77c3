// Stand-in for the card-reader SDK's logged operation (not served): only the members the app's
// logging helpers read.
package com.stripe.jvmcore.logging.terminal.contracts

import com.stripe.jvmcore.loggingmodels.LogLevel

interface LogOperation<T> {
    val startTimeMs: Long
    val logPoints: List<LogPoint>
    fun isLongRunning(nowMs: Long, thresholdMs: Long): Boolean

    interface LogPoint {
        val logLevel: LogLevel
    }
}
