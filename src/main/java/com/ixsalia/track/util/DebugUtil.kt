/*
 * Logs through one log4j logger named "Lqk_Log", chosen lazily and held as Any. Up to N_MR1 it
 * comes from the log4j 2 LogManager and on later SDK levels from log4j 1.x, so each helper checks
 * which type it holds before calling it. toLog4jLevel maps integer codes to log4j 1.x levels
 * without touching the logger.
 */
package com.ixsalia.track.util

import android.os.Build
import org.apache.log4j.Level
import org.apache.logging.log4j.LogManager
import org.apache.logging.log4j.Logger
import java.io.PrintWriter
import java.io.StringWriter

/**
 * 日志
 */
object DebugUtil {
    /**
     * Created on first use, so the SDK check runs once for this object.
     */
    private val logger: Any by lazy {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1) {
            LogManager.getLogger("Lqk_Log")
        } else org.apache.log4j.Logger.getLogger("Lqk_Log")
    }

    /**
     * Logs the stack trace of [e] as an error, falling back to an info log
     * built from the stack trace elements if that fails.
     */
    fun logStackTrace(e: Throwable) {
        var sw: StringWriter? = null
        var pw: PrintWriter? = null

        try {
            sw = StringWriter()
            pw = PrintWriter(sw, true)
            // Renders the whole trace, causes included, into sw; the flushes make sure every line
            // is in sw before it is turned into the message text.
            e.printStackTrace(pw)
            pw.flush()
            sw.flush()
            logger.let {
                when (it) {
                    is Logger -> it.error("错误日志 \n$sw")
                    is org.apache.log4j.Logger -> it.error("错误日志 \n$sw")
                }
            }
        } catch (ex: Exception) {
            // Runs only if formatting or logging the trace threw. It rebuilds a trace from the
            // exception's toString() and its own stack elements, one per line and without causes,
            // and logs it at info rather than error. A failure here only reaches standard error.
            try {
                var stackTrace: Array<StackTraceElement>? = null
                stackTrace = e.getStackTrace()
                val builder = StringBuilder()
                builder.append(e.toString() + "\n")
                for (i in stackTrace.indices) {
                    builder.append(stackTrace[i].toString() + "\n")
                }
                logger.let {
                    when (it) {
                        is Logger -> it.info("错误日志 \n$builder")
                        is org.apache.log4j.Logger -> it.info("错误日志 \n$builder")
                    }
                }
            } catch (ei: Exception) {
                ei.printStackTrace()
            }
        } finally {
            pw?.close()
            sw?.close()
        }
    }

    /**
     * Codes 1 to 5 run from OFF to INFO, and 7 and 8 give TRACE and ALL; 6 and any other value,
     * such as 0 or 9, fall back to DEBUG.
     */
    fun toLog4jLevel(level: Int): Level {
        return when (level) {
            1 -> Level.OFF
            2 -> Level.FATAL
            3 -> Level.ERROR
            4 -> Level.WARN
            5 -> Level.INFO
            7 -> Level.TRACE
            8 -> Level.ALL
            else -> Level.DEBUG
        }

    }


    fun logInfoWithThrowable(message: Any, t: Throwable) {
        logger.let {
            when (it) {
                is Logger -> it.info(message, t)
                is org.apache.log4j.Logger -> it.info(message, t)
            }
        }
    }

    fun logInfo(info: String) {
        logger.let {
            when (it) {
                is Logger -> it.info(info)
                is org.apache.log4j.Logger -> it.info(info)
            }
        }
    }
}
