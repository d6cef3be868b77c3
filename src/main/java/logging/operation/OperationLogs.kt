package logging.operation

import com.stripe.jvmcore.logging.terminal.contracts.LogOperation
import com.stripe.jvmcore.loggingmodels.LogLevel
import java.util.concurrent.TimeUnit

object OperationLogs {
    /**
     * Returns true if the operation has been running longer than [thresholdMs]
     * and has at least one log point whose level is not NONE.
     */
    @JvmStatic
    fun isStuck(operation: LogOperation<*>, nowMs: Long, thresholdMs: Long): Boolean {
        // The comparison is strict, so with a threshold of 120000 an operation started at 1000 and
        // checked at 121000 is not stuck.
        val elapsedMs = nowMs - operation.startTimeMs
        return elapsedMs > thresholdMs && operation.logPoints.any { it.logLevel != LogLevel.NONE }
    }

    @JvmStatic
    fun isLongRunningWithDefaults(
        operation: LogOperation<*>,
        nowMs: Long,
        thresholdMs: Long = TimeUnit.MINUTES.toMillis(2),
    ): Boolean {
        return operation.isLongRunning(nowMs, thresholdMs)
    }
}
