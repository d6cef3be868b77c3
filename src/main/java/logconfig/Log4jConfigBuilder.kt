/*
 * Builds a log4j 1.x setup on the root logger from constructor settings. build optionally clears
 * the existing configuration, then adds the file and logcat appenders asked for, and sets the root
 * level last. LogCatAppender bridges each formatted event to android.util.Log.
 */
package logconfig

import android.util.Log
import org.apache.log4j.AppenderSkeleton
import org.apache.log4j.Layout
import org.apache.log4j.Level
import org.apache.log4j.LogManager
import org.apache.log4j.Logger
import org.apache.log4j.PatternLayout
import org.apache.log4j.RollingFileAppender
import org.apache.log4j.helpers.LogLog
import org.apache.log4j.spi.LoggingEvent
import java.io.File

/**
 * Configures log4j 1.x in code: a rolling file appender at [filePath]/[fileName] and, optionally, an appender to
 * logcat. [maxFileSize] is in bytes.
 */
class Log4jConfigBuilder(
    private val filePath: String,
    private val fileName: String,
    private val rootLevel: Level,
    private val filePattern: String,
    private val logCatPattern: String,
    private val maxBackupSize: Int,
    private val maxFileSize: Long,
    private val immediateFlush: Boolean,
    private val useLogCatAppender: Boolean,
    private val useFileAppender: Boolean,
    private val resetConfiguration: Boolean,
    private val internalDebugging: Boolean
) {

    /** Throws if the log file cannot be opened. */
    fun build() {
        val root = Logger.getRootLogger()
        if (resetConfiguration) {
            // Without this, calling build twice leaves the first appenders attached, and every
            // line is written twice.
            LogManager.getLoggerRepository().resetConfiguration()
        }
        LogLog.setInternalDebugging(internalDebugging)
        if (useFileAppender) {
            // The result is ignored; a directory that still doesn't exist makes the appender
            // constructor below throw.
            File(filePath).mkdirs()
            val appender = RollingFileAppender(PatternLayout(filePattern), File(filePath, fileName).path)
            // How many rolled files are kept: with 3, the log rolls into .1, .2 and .3, and the
            // oldest is deleted.
            appender.maxBackupIndex = maxBackupSize
            appender.maximumFileSize = maxFileSize
            appender.immediateFlush = immediateFlush
            root.addAppender(appender)
        }
        if (useLogCatAppender) {
            root.addAppender(LogCatAppender(PatternLayout(logCatPattern)))
        }
        // Set after the appenders, so the chosen level holds even when the reset above restored
        // the default.
        root.level = rootLevel
    }

    private class LogCatAppender(layout: Layout) : AppenderSkeleton() {
        init {
            this.layout = layout
        }

        override fun append(event: LoggingEvent) {
            // FATAL lands on Log.ERROR, and TRACE, below DEBUG, lands on Log.VERBOSE.
            val priority = when {
                event.getLevel().isGreaterOrEqual(Level.ERROR) -> Log.ERROR
                event.getLevel().isGreaterOrEqual(Level.WARN) -> Log.WARN
                event.getLevel().isGreaterOrEqual(Level.INFO) -> Log.INFO
                event.getLevel().isGreaterOrEqual(Level.DEBUG) -> Log.DEBUG
                else -> Log.VERBOSE
            }
            val throwable = event.throwableInformation?.throwable
            // PatternLayout leaves throwables out of its output, so the stack trace is appended
            // here.
            val message = layout.format(event) + if (throwable != null) "\n" + Log.getStackTraceString(throwable) else ""
            // The logger name serves as the logcat tag.
            Log.println(priority, event.loggerName, message)
        }

        override fun close() {}

        /**
         * Tells log4j this appender formats through its layout.
         */
        override fun requiresLayout(): Boolean = true
    }
}
