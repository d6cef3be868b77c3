/*
 * Makes sure an empty log file exists at filePath/fileName, creating missing folders first, and
 * leaves existing ones untouched.
 */
package com.ixsalia.track.util

import java.io.File

object FileUtils {

    /**
     * Creates the log directory and an empty log file if they do not exist yet.
     */
    fun prepareLogFile(filePath: String, fileName: String) {
        val dir = File(filePath)
        if (!dir.exists()) {
            dir.mkdirs()
        }
        val file = File(dir, fileName)
        if (!file.exists()) {
            file.createNewFile()
        }
    }
}
