/*
 * Builds log paths under the samplepos folder on external storage; rootDir keeps its trailing
 * slash.
 */
package app.logging

import android.os.Environment

object LogDirectory {

    val rootDir: String
        get() = Environment.getExternalStorageDirectory().absolutePath + "/samplepos/"

    fun getKioskLogPath(): String = "${rootDir}kiosk_log"
}
