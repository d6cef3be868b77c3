/*
 * Compresses or extracts a file entirely inside the constructor, with the integer mode choosing
 * the branch. It first creates the destination's parent directories, then runs the branch for the
 * given mode and records the outcome in success. Callers construct the object, then read
 * isSuccess. Any exception is caught inside and shows up only as a false result.
 */
package com.ixsalia.db.download

import android.content.Context
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream
import java.util.zip.ZipOutputStream
import okio.buffer
import okio.sink
import okio.source

class FileZipper(c: Context?, fromFileName: String, toFileName: String, nZipType: Int) {
    /**
     * Stays false for an unknown mode or when the chosen branch throws.
     */
    private var success = false

    init {
        createParentDirs(toFileName)

        // zip单个文件
        if (nZipType == MODE_SINGLE_FILE) {
            try {
                val fos = FileInputStream(fromFileName)
                val dest = FileOutputStream(toFileName)
                val out = ZipOutputStream(BufferedOutputStream(dest))
                // The entry name is the text after the last slash, so "/x/y/app.db" gives
                // "app.db". With no slash, lastIndexOf returns -1 and the whole name is kept.
                val entry = fromFileName.substring(fromFileName.lastIndexOf("/")+1)
                val zipEntry = ZipEntry(entry)
                out.putNextEntry(zipEntry)
                val buffer = ByteArray(8192)
                var count: Int

                count = fos.read(buffer)
                while (count != -1) {
                    out.write(buffer, 0, count)
                    count = fos.read(buffer)
                }

                out.closeEntry()
                // Closing the zip stream writes the archive's central directory, so success is set
                // only after this call.
                out.close()
                fos.close()
                success = true
            } catch (e: Exception) {
                success = false
                e.printStackTrace()
            }

        }

        // 解压：每个条目的内容都写入目标文件
        if (nZipType == MODE_EXTRACT) {
            try {
                val zipInputStream = ZipInputStream(BufferedInputStream(FileInputStream(fromFileName)))
                // ZipInputStream reports end of stream at the end of each entry, so readAll copies
                // only the current entry before the next nextEntry call.
                while (zipInputStream.nextEntry != null) {
                    zipInputStream.source().buffer().readAll(File(toFileName).sink())
                }
                zipInputStream.close()
                success = true
            } catch (e: Exception) {
                success = false
            }

        }

        // 以固定条目名 ixsalia.db 压缩数据库文件
        if (nZipType == MODE_DB_FILE) {
            try {
                val fos = FileInputStream(fromFileName)
                val dest = FileOutputStream(toFileName)
                val out = ZipOutputStream(BufferedOutputStream(dest))
                // The entry name is fixed, whatever the source path, unlike the single-file
                // branch.
                val entry = "ixsalia.db"
                val zipEntry = ZipEntry(entry)
                out.putNextEntry(zipEntry)
                val buffer = ByteArray(8192)
                var count: Int

                count = fos.read(buffer)
                while (count > 0) {
                    out.write(buffer, 0, count)
                    count = fos.read(buffer)
                }

                out.closeEntry()
                out.close()
                fos.close()
                success = true
            } catch (e: Exception) {
                success = false
                e.printStackTrace()
            }

        }
    }

    /**
     * Recurses up to the nearest existing ancestor, then creates each missing directory on the way
     * back down, outermost first.
     */
    private fun createParentDirs(file: File) {
        val parent = file.parentFile
        if(parent.exists()) {
            return
        }

        createParentDirs(parent)
        parent.mkdir()
    }

    private fun createParentDirs(file: String){
        createParentDirs(File(file))
    }


    fun isSuccess(): Boolean {
        return success
    }

    companion object {

        /**
         * Only the extract mode value is exposed by name.
         */
        val extractMode: Int
            get() = MODE_EXTRACT
        private var MODE_SINGLE_FILE = 0
        private var MODE_EXTRACT = 1
        private var MODE_DB_FILE = 2
    }
}
