/*
 * Copies every table of a downloaded SQLite file over the local table of the same name. The file
 * is attached under the schema name download. Its table names and CREATE statements are read
 * first, then each table is rebuilt in main inside one transaction, and the file is detached
 * whether or not this succeeds. Call importDatabase, then closeDatabase.
 */
package com.ixsalia.db.download

import android.content.Context

/**
 * Brings a downloaded shop database into ixsalia.db: every table of the downloaded file replaces
 * the local table of the same name (dropped, created from the downloaded definition, filled),
 * in one transaction. Local tables the download does not hold stay as they are.
 * It works through a DatabaseHolder, so the import holds DatabaseHolder.isLocked until
 * closeDatabase.
 */
class DatabaseImporter(context: Context) {
    private val holder = DatabaseHolder(context)

    @Throws(Exception::class)
    fun importDatabase(path: String): Boolean {
        val db = holder.openDatabase()!!
        // Attaching puts the downloaded tables under the schema download, so a single statement
        // can copy between the two files.
        db.execSQL("ATTACH DATABASE ? AS download", arrayOf<Any>(path))
        try {
            val tables = ArrayList<Pair<String, String>>()
            // The list is read in full, and the cursor closed, before any table is dropped. The
            // sqlite_% filter leaves out SQLite's own tables.
            db.rawQuery("select name, sql from download.sqlite_master where type='table' and name not like 'sqlite_%'", null).use {
                while (it.moveToNext()) tables.add(Pair(it.getString(0), it.getString(1)))
            }
            db.beginTransaction()
            try {
                for ((name, sql) in tables) {
                    db.execSQL("DROP TABLE IF EXISTS main.\"$name\"")
                    // The downloaded CREATE statement names no schema, so the new table is created
                    // in main. It must come after the drop, because both tables share a name.
                    db.execSQL(sql)
                    // SELECT * copies columns by position. Positions match because the table in
                    // main was just created from the same definition.
                    db.execSQL("INSERT INTO main.\"$name\" SELECT * FROM download.\"$name\"")
                }
                db.setTransactionSuccessful()
            } finally {
                // If any statement throws, setTransactionSuccessful is never reached, so every
                // drop and insert is rolled back and the local tables stay as they were.
                db.endTransaction()
            }
            // A download without tables returns false and changes nothing.
            return tables.isNotEmpty()
        } finally {
            // Runs after success and failure alike, so the downloaded file never stays attached.
            db.execSQL("DETACH DATABASE download")
        }
    }

    fun closeDatabase() {
        holder.closeDatabase()
    }
}
