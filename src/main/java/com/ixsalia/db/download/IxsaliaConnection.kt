/*
 * Hands out one SQLiteDatabase for the whole process through the enum's single constant. The open
 * connection is reused while it is open and points at the current path of ixsalia.db. Otherwise
 * the seed file is written if it is missing, and a new connection is opened.
 */
package com.ixsalia.db.download

import android.database.sqlite.SQLiteDatabase
import com.ixsalia.common.R
import com.ixsalia.common.base.RootApplication
import com.ixsalia.db.util.DbFileUtil
import java.io.File

/**
 * The process's one shared read-write connection to ixsalia.db (the app's database path). Callers
 * may close it: the next call opens it again, and it is opened again when the app's database path
 * changes. A missing file is created from the schema seed first.
 */
enum class IxsaliaConnection {
    /**
     * As the enum's only constant, it is created once by the JVM and shared process-wide.
     */
    Ixsalia;

    private var database: SQLiteDatabase? = null

    /**
     * Synchronized together with close, so one thread cannot open or return the connection while
     * another is clearing it.
     */
    @Synchronized
    fun getIxsaliaDatabaseConnection(): SQLiteDatabase {
        val context = RootApplication.getAppContext()
        val path = context.getDatabasePath("ixsalia.db").path
        // A connection closed by a caller, or one opened on an earlier path, fails this check and
        // is opened anew below.
        val open = database
        if (open != null && open.isOpen && open.path == path) {
            return open
        }
        // OPEN_READWRITE without CREATE_IF_NECESSARY does not create a missing file, so the schema
        // seed has to be written first.
        if (!File(path).exists()) {
            DbFileUtil.createDatabase(path, context.resources.openRawResource(R.raw.ixsalia))
        }
        return SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READWRITE).also { database = it }
    }

    /** Closes the shared connection; the next call opens a new one. */
    @Synchronized
    fun close() {
        database?.close()
        database = null
    }
}
