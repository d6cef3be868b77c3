/*
 * Gives implementing DAOs Cursor readers that find columns by name and return a default for NULL
 * values. It also adds a query helper that runs lambda-built SQL on database, and mapRows, which
 * collects mapped rows into a list.
 */
package com.ixsalia.db.util

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase

interface DaoTraits {
    val database: SQLiteDatabase
    /**
     * With no default given, a NULL column makes these getters throw from !!.
     */
    fun Cursor.getLong(columnName: String, defaultValue: Long? = null):Long=readValue(this, columnName, defaultValue) { cursor1, i -> cursor1.getLong(i) }!!
    fun Cursor.getDouble(columnName: String, defaultValue: Double? = null):Double=readValue(this, columnName, defaultValue) { cursor1, i -> cursor1.getDouble(i) }!!
    fun Cursor.getString(columnName: String, defaultValue: String? = null):String=readValue(this, columnName, defaultValue) { cursor1, i -> cursor1.getString(i) }!!

    fun Cursor.readString(columnName: String):String? = readValue(this, columnName, null) { cursor1, i -> cursor1.getString(i) }
    fun query(args: Array<String> = arrayOf(),block: ()->String):Cursor = database.rawQuery(block(), args)
    private fun <T> readValue(cursor: Cursor, columnName: String, defaultValue:T?, reader: (Cursor, Int)->T?):T? = cursor.getColumnIndex(columnName).let { columnIndex -> if (!cursor.isNull(columnIndex)) reader(cursor,columnIndex) else defaultValue }
    // Maps every row; with onlyNonNull, rows mapped to null are skipped
    fun <T>Cursor.mapRows(onlyNonNull:Boolean,block: Cursor.()->T):List<T>{
        // Rewinding first makes mapping start at row one even if the cursor was already moved.
        moveToPosition(-1)
        val result = mutableListOf<T>()
        while (moveToNext()) {
            val it=block()
            if (!onlyNonNull||it != null) result.add(it)
        }
        return result
    }
}
