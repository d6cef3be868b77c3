/*
 * Keeps one read-write SQLite connection to the app's ixsalia.db file and uses a flag shared
 * across the process to stop a second holder from opening it. The constructor first seeds the file
 * from a raw resource if it does not exist. openDatabase then opens the file read-write and sets
 * isLocked, and closeDatabase clears the flag and closes the connection. Each successful
 * openDatabase must be followed by closeDatabase, or every later openDatabase on any holder
 * throws.
 */
package com.ixsalia.db.download

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import com.ixsalia.common.R
import com.ixsalia.db.util.DbFileUtil
import java.io.File

/**
 * 数据库工具类, 管理 openDatabase/closeDatabase对数据库的访问
 *
 */
class DatabaseHolder(private val context: Context) {


    /**
     * isLocked sits in the companion, so all holders share it, and SyncTask reads it before
     * importing.
     */
    companion object {

        /**
         * 数据库是否已被打开占用
         */
        @JvmField
        var isLocked = false


        /**
         * Seeds the file only when it is missing, so an existing file is always kept; any failure
         * is printed and swallowed, so construction still succeeds.
         */
        private fun copyDefaultDb(dbPath: String,context: Context) {
            val file = File(dbPath)
            if (!file.exists()) {
                try {
                    DbFileUtil.createDatabase(dbPath, context.resources.openRawResource(R.raw.ixsalia))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }


    private var database: SQLiteDatabase? = null

    /**
     * 数据库文件路径
     */
    private val dbPath = context.getDatabasePath("ixsalia.db").path

    init {
        copyDefaultDb(dbPath,context)
    }


    fun closeDatabase() {
        isLocked = false
        if (database != null && database!!.isOpen()) {
            database!!.close()
        }
    }

    @Throws(Exception::class)
    fun openDatabase(): SQLiteDatabase? {
        // When the flag is set, even by another holder, this call throws instead of sharing that
        // holder's connection.
        if (isLocked) {
            throw Exception("DB is lock")
        } else if (database == null
                || !database!!.isOpen()
                || database!!.isReadOnly()) {
            // Reopens when there is no connection, or it is closed, or it is read-only;
            // closeDatabase clears the flag just before it is set again.
            closeDatabase()
            database = SQLiteDatabase.openDatabase(dbPath, null,
                    SQLiteDatabase.OPEN_READWRITE)
            isLocked = true
        }
        // An open, writable cached connection is returned as it is, and isLocked is left
        // unchanged.
        return database
    }

}
