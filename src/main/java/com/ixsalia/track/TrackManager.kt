/*
 * Sets up tracking once at startup, then writes tracked events to the log as formatted JSON.
 * initialize may start the stall watchdog and prepares the app through AppInitializer. On API 25
 * and below it configures log4j2 from a bundled raw file; on newer versions it uses builder
 * arguments.
 */
package com.ixsalia.track

import android.app.Application
import android.os.Build
import androidx.annotation.Keep
import com.ixsalia.track.anr.ANRWatchDog
import com.ixsalia.track.anr.AnrLogListener
import com.ixsalia.track.log4j2.Log4j2Setup
import com.ixsalia.track.util.AppInitializer
import com.ixsalia.track.util.DebugUtil
import com.ixsalia.track.util.FileUtils
import com.ixsalia.track.util.JsonFormatter
import logconfig.Log4jConfigBuilder
import org.json.JSONObject

object TrackManager {
    lateinit var logFilePath: String

    lateinit var logFileName: String

    lateinit var maxFileSizeText: String

    lateinit var maxBackupSizeText: String

    fun initialize(
        application: Application,
        filePath: String,
        fileName: String,
        level: Int,
        filePattern: String,
        logCatPattern: String,
        maxBackupSize: Int,
        maxFileSize: Long,
        immediateFlush: Boolean,
        isUseLogCatAppender: Boolean,
        isUseFileAppender: Boolean,
        isResetConfiguration: Boolean,
        isInternalDebugging: Boolean,
        isEnableANRAndBlock: Boolean,
        blockTimeoutInterval: Int,
        anrTimeoutInterval: Int,
        ignoreDebugger: Boolean
    ): TrackManager {
        // The watchdog runs on its own thread and starts before logging is configured, so this
        // method does not wait for it.
        if (isEnableANRAndBlock) {
            ANRWatchDog(blockTimeoutInterval, anrTimeoutInterval)
                .setIgnoreDebugger(ignoreDebugger)
                .setListener(AnrLogListener())
                .start()
        }

        AppInitializer.setup(application)

        // Android 7.1 及以下通过 raw 配置文件初始化 log4j2
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1) {
            FileUtils.prepareLogFile(filePath, fileName)
            // These four fields are assigned only on this branch, before configure runs. On newer
            // versions they stay unset, and reading them throws
            // UninitializedPropertyAccessException.
            logFilePath = filePath
            logFileName = fileName
            maxFileSizeText = maxFileSize.toString()
            maxBackupSizeText = maxBackupSize.toString()
            Log4j2Setup.configure(application, R.raw.track_log4j)
        } else {
            // The builder gets maxFileSize multiplied by 1024, so 512 becomes 524288, while the
            // raw branch stores "512". The level is translated by DebugUtil.toLog4jLevel.
            Log4jConfigBuilder(
                filePath,
                fileName,
                DebugUtil.toLog4jLevel(level),
                filePattern,
                logCatPattern,
                maxBackupSize,
                maxFileSize * 1024,
                immediateFlush,
                isUseLogCatAppender,
                isUseFileAppender,
                isResetConfiguration,
                isInternalDebugging
            ).build()
        }
        // Returning the object lets callers chain track after initialize.
        return this
    }

    @Keep
    fun track(eventName: String, properties: JSONObject?) {
        try {
            // The event is wrapped as {"event": name, "properties": ...}, and the properties key
            // is left out when properties is null.
            val eventJson = JSONObject()
            eventJson.put("event", eventName)
            if (properties != null) {
                eventJson.put("properties", properties)
            }
            DebugUtil.logInfo(JsonFormatter.format(eventJson.toString()))
        } catch (e: Exception) {
            // Any exception while building or logging is printed and logged here, so track never
            // throws an Exception to its caller.
            e.printStackTrace()
            DebugUtil.logStackTrace(e)
        }
    }
}
