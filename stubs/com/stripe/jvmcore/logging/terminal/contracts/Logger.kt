// Stand-in for the card-reader SDK's terminal logger contract (not served): only the members
// the app's logging helpers call.
package com.stripe.jvmcore.logging.terminal.contracts

interface Logger {
    fun e(tag: String?, throwable: Throwable, vararg data: Pair<String?, Any?>)
    fun w(throwable: Throwable, tag: String?, vararg data: Pair<String?, Any?>)
}
