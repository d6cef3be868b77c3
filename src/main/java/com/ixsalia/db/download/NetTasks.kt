/*
 * Starts syncing the local business tables with the server and can also wipe the local database
 * file. syncTables picks a table list, using a fixed default when given null, and sets a window
 * that ends now and starts 30 days earlier. It then collects the highest local _id of each
 * document table for the current shop through collectLastIds and passes everything to
 * SyncTask.syncByWindows. The string code that comes back is parsed into the returned int.
 */
package com.ixsalia.db.download

import android.content.Context
import androidx.annotation.WorkerThread
import com.ixsalia.common.base.RootApplication
import com.ixsalia.db.util.DbFileUtil
import app.config.ShopSettings
import java.io.File
import org.json.JSONObject

/**
 * 本地业务数据全量/增量同步入口. 调用 [syncAll] 触发同步任务
 */
object NetTasks {

    @Retention(AnnotationRetention.SOURCE)
    annotation class SCHEME

    /**
     * Builds a JSON object of table name to highest _id for the current shop, e.g.
     * {"t_productdoc":"120"} when only that table has rows; tables with no row or with _id 0 are
     * left out.
     */
    private fun collectLastIds(context: Context): JSONObject {
        val tables = ",".toRegex().split(
                "t_productdoc,t_bpartner_chargedoc,t_accountdoc", 0)
        val ids = JSONObject()
        val db = IxsaliaDbHelper.FACTORY.get(context)!!
        val sqLiteDatabase = db.writableDatabase
        val shopId = ShopSettings.shopId.toString() + ""

        try {

            // Any exception stops the loop, and the ids collected so far are still returned.
            for (table in tables) {
                val sql = ("select _id from " + table
                        + " where nShopID=? order by _id desc limit 1")
                val arguments = arrayOf(shopId)
                val cursor = sqLiteDatabase.rawQuery(sql, arguments)
                if (cursor.moveToFirst()) {
                    val maxId = cursor.getLong(0)
                    if (maxId > 0) {
                        ids.put(table, maxId.toString() + "")
                    }
                }
                cursor.close()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // The helper's close is empty; the next line closes the connection itself.
            db.close()
            sqLiteDatabase.close()
        }
        return ids
    }


    fun deleteLocalDatabase() {
        val path = RootApplication.getInstance()!!.getDatabasePath("ixsalia.db").path
        val file = File(path)
        if (file.exists()) {
            file.delete()
        }
        // The path is passed to DbFileUtil.resetDatabase after the file has been removed.
        DbFileUtil.resetDatabase(path)
    }

    @WorkerThread
    fun syncAll(context: Context): Int {
        return syncTables(context, null)
    }

    fun syncTables(context: Context, tableNames: String?): Int {
        var tables = tableNames
        if (tables == null) {
            // The default list is used only when tableNames is null, so an empty string is sent
            // unchanged.
            tables = "t_shop,t_user,t_product,t_product_ext1,t_product_ext2,t_food_table,t_string," +
                    "t_bpartner,t_role,t_account,t_tax,t_tax_customer,t_tax_product," +
                    "t_promotion_with_condition,t_promotion_product"
        }
        val nEndTime = System.currentTimeMillis()
        // 1000*60*60*24 = 86,400,000 fits in an Int, and multiplying by 30L gives the Long
        // 2,592,000,000 (30 days), avoiding Int overflow.
        val nStartTime = nEndTime - 1000 * 60 * 60 * 24 * 30L
        val null_socket_maxids = collectLastIds(context)
        val ret = SyncTask(context).syncByWindows(nStartTime, nEndTime, tables, null_socket_maxids)
        // The code may be the server's MsgNo, so a non-numeric value makes parseInt throw
        // NumberFormatException.
        return Integer.parseInt(ret)
    }


}
