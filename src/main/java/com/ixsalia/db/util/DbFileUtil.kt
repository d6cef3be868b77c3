/*
 * Creates the local SQLite file from a plain-SQL schema resource, and recreates it after the file
 * has been deleted. createDatabase splits the script into statements and runs them in one
 * transaction. It removes the file again on any failure. resetDatabase first closes the shared
 * IxsaliaConnection, then calls createDatabase, so the next connection opens the fresh file.
 */
package com.ixsalia.db.util

import android.database.sqlite.SQLiteDatabase
import com.ixsalia.common.R
import com.ixsalia.common.base.RootApplication
import com.ixsalia.db.download.IxsaliaConnection
import java.io.File
import java.io.InputStream

/**
 * The local database file: created from the schema script kept as raw resource ixsalia (plain SQL,
 * statements ending with ';' at the end of a line, '--' comment lines), and reset after a delete.
 */
object DbFileUtil {

    /**
     * Creates the database at path and runs the schema script in one transaction. A failed script
     * leaves no file behind, so the next use tries again.
     */
    @JvmStatic
    fun createDatabase(path: String, schema: InputStream) {
        // The whole script is read as UTF-8, and the stream is closed even if reading fails.
        val script = schema.use { it.readBytes().toString(Charsets.UTF_8) }
        // The directory is made first, because SQLite cannot create a file inside a directory that
        // does not exist.
        File(path).parentFile?.mkdirs()
        try {
            val db = SQLiteDatabase.openOrCreateDatabase(path, null)
            try {
                db.beginTransaction()
                try {
                    // Comment lines are removed, then the text is split at each ';' that ends a
                    // line. "CREATE TABLE a(x);\n-- x\nINSERT INTO a VALUES(1);" gives two
                    // statements; empty pieces are skipped.
                    script.lines().filterNot { it.trimStart().startsWith("--") }.joinToString("\n")
                        .split(Regex(";\\s*(\\n|$)")).map { it.trim() }.filter { it.isNotEmpty() }
                        .forEach { db.execSQL(it) }
                    db.setTransactionSuccessful()
                } finally {
                    db.endTransaction()
                }
            } finally {
                db.close()
            }
        } catch (e: Exception) {
            // The half-built file is removed before the error is rethrown, so its existence never
            // hides a failed script.
            File(path).delete()
            throw e
        }
    }

    /**
     * Called after the database file at path was deleted: drops the shared connection, which still
     * points at the old file, and creates the schema-only database again.
     */
    @JvmStatic
    fun resetDatabase(path: String) {
        // Closes the connection first, so the next getIxsaliaDatabaseConnection opens the
        // recreated file instead of the old handle.
        IxsaliaConnection.Ixsalia.close()
        if (!File(path).exists()) {
            createDatabase(path, RootApplication.getAppContext().resources.openRawResource(R.raw.ixsalia))
        }
    }
}
