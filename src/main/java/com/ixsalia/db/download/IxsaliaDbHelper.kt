/*
 * Adapts SQLiteOpenHelper to a connection that is supplied from elsewhere. getWritableDatabase
 * returns IxsaliaConnection's connection, and close does nothing, so callers that close the helper
 * leave that connection open. Instances come from FACTORY.get, which lazily creates one helper
 * bound to the application context. Construction records the database path and seeds the file from
 * a raw resource when it is absent. onCreate and onUpgrade are empty, so the helper itself creates
 * and migrates no tables.
 */
package com.ixsalia.db.download

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.ixsalia.common.R
import com.ixsalia.db.util.DbFileUtil
import java.io.File

/**
 * 使用共享的本地数据库连接; 首次使用时从 raw 资源复制默认数据库文件
 */
class IxsaliaDbHelper private constructor(context: Context) :
    SQLiteOpenHelper(context, "ixsalia.db", null, 1) {
    private val label = ""
    private var context: Context? = context

    /**
     * Empty, so that NetTasks and SyncTask, which call close after every query, do not shut the
     * connection.
     */
    @Synchronized
    override fun close() {
        //nothing
    }

    override fun getWritableDatabase(): SQLiteDatabase {
        return IxsaliaConnection.Ixsalia.getIxsaliaDatabaseConnection()
    }

    override fun onCreate(sqLiteDatabase: SQLiteDatabase) {
        //nothing
    }

    override fun onUpgrade(sqLiteDatabase: SQLiteDatabase, p1: Int, p2: Int) {
    }

    companion object {
        @Volatile
        private var instance: IxsaliaDbHelper? = null

        private var dbPath: String? = null
        val FACTORY: DbHelperFactory = DbHelperFactory()
    }

    /**
     * context!! works here because Kotlin runs property initializers and init blocks in
     * declaration order, and the context property is set above this block.
     */
    init {
        dbPath = context.getDatabasePath("ixsalia.db").path
        copyDefaultDb(dbPath!!)
    }

    class DbHelperFactory {
        /**
         * Only the first call creates the helper; later calls ignore their context and return that
         * same instance.
         */
        operator fun get(context: Context): IxsaliaDbHelper? {
            if (instance == null) {
                instance = IxsaliaDbHelper(context.applicationContext )
            }
            return instance
        }
    }


    /**
     * Only creates the file when it does not exist; errors are printed and do not stop
     * construction.
     */
    private fun copyDefaultDb(dbPath: String) {
        val file = File(dbPath)
        if (!file.exists()) {
            try {
                // The raw seed is the schema as SQL text; running it creates the file.
                DbFileUtil.createDatabase(dbPath, context!!.resources.openRawResource(R.raw.ixsalia))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
