// Stand-in for the card-reader SDK's internal type Log (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.jvmcore.logging.terminal.log

import com.stripe.jvmcore.loggingmodels.ApplicationTraceResult

open class Log {
    open fun d(message: String, vararg tags: Pair<String, Any?>) {}
    open fun i(message: String, vararg tags: Pair<String, Any?>) {}
    open fun w(message: String, vararg tags: Pair<String, Any?>) {}
    open fun e(throwable: Throwable) {}
    open fun startOperation(trace: Any, identifier: String) {}
    open fun endOperation(result: ApplicationTraceResult, identifier: String) {}

    companion object {
        fun getLogger(clazz: Class<*>): Log = Log()
    }
}
