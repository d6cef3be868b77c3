/*
 * Static wrappers, callable from Java, that pass a throwable, an optional tag and key-value pairs
 * to a Logger's e or w method.
 */
package logging.operation

import com.stripe.jvmcore.logging.terminal.contracts.Logger

object LoggerHelper {
    @JvmStatic
    fun logError(logger: Logger, t: Throwable) {
        logger.e(null, t)
    }

    @JvmStatic
    fun logErrorWithTag(logger: Logger, tag: String? = null, throwable: Throwable, vararg data: Pair<String?, Any?>) {
        logger.e(tag, throwable, *data)
    }

    /**
     * Takes the throwable before the tag, in the same order as Logger.w.
     */
    @JvmStatic
    fun logWarning(logger: Logger, throwable: Throwable, tag: String? = null, vararg data: Pair<String?, Any?>) {
        logger.w(throwable, tag, *data)
    }
}
