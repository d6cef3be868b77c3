/*
 * Builds the log4j 2 configuration from a properties resource rather than a file and installs it.
 * The resource is loaded, four property.* entries are overwritten from TrackManager, and the
 * result replaces the running configuration through Configurator.reconfigure.
 */
package com.ixsalia.track.log4j2

import android.app.Application
import com.ixsalia.track.TrackManager
import org.apache.logging.log4j.core.config.ConfigurationSource
import org.apache.logging.log4j.core.config.Configurator
import org.apache.logging.log4j.core.config.properties.PropertiesConfigurationBuilder
import java.util.Properties

/**
 * Configures log4j 2 from a raw properties resource (Android 7.1 and below).
 */
object Log4j2Setup {

    fun configure(application: Application, rawResId: Int) {
        val properties = Properties()
        // use closes the resource stream even when load throws.
        application.resources.openRawResource(rawResId).use { properties.load(it) }
        // The config's ${...} lookups take the values TrackManager stored just before this call.
        properties.setProperty("property.logFilePath", TrackManager.logFilePath)
        properties.setProperty("property.logFileName", TrackManager.logFileName)
        properties.setProperty("property.maxFileSize", TrackManager.maxFileSizeText)
        properties.setProperty("property.maxBackupSize", TrackManager.maxBackupSizeText)
        // The source is NULL_SOURCE because the configuration comes from the Properties object,
        // and values set above win over any the resource gave for those keys.
        val configuration = PropertiesConfigurationBuilder()
            .setConfigurationSource(ConfigurationSource.NULL_SOURCE)
            .setRootProperties(properties)
            .build()
        Configurator.reconfigure(configuration)
    }
}
