/*
 * Downloads server data for a time range and merges it into the local database. syncByWindows cuts
 * a long range into windows of at most 60 days, working back from the end, and sends each window
 * to requestSync. requestSync posts the request, decrypts the reply, then downloads and extracts a
 * data file and imports it through DatabaseImporter unless DatabaseHolder.isLocked is set. It
 * deletes the temporary files and, after a successful import, calls trimHistory. trimHistory reads
 * the last batch-delete times from t_string and has deleteHistory remove this shop's older rows
 * from two groups of tables. Results are string codes: "1" for success, otherwise a local code or
 * the server's MsgNo.
 */
package com.ixsalia.db.download

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import com.ixsalia.common.CommonUrl
import com.ixsalia.common.base.BaseUtils
import com.ixsalia.common.base.RootApplication
import app.config.ShopSettings
import java.io.File
import network.BaseNetTask
import network.FileDownloader
import org.apache.http.NameValuePair
import org.json.JSONException
import org.json.JSONObject
import app.security.CipherHelper
import app.security.Md5Utils

/**
 * 网络数据获取数据库同步操作Task
 *
 */
class SyncTask constructor(context: Context?) : BaseNetTask(context!!) {
    /**
     * MODE_ALL (0) and MODE_SHIFT (1) choose the group of tables that deleteHistory clears.
     */
    private var MODE_ALL = 0
    /**
     * Only trimHistory sets shopId, so deleteHistory relies on trimHistory having run first.
     */
    private var shopId: String? = null
    private val MODE_SHIFT = 1
    /**
     * Used in place of a missing delete time, so the condition nOperationTime<=-1 matches only
     * rows whose time is negative.
     */
    private val UNSET_TIME = -1

    /**
     * 历史数据删除.
     */
    private fun deleteHistory(minTime: Long, mode: Int) {
        var tables = ""
        if (mode == MODE_ALL) {
            tables = ("T_BPARTNER,T_PRODUCT,T_PROMOTION_ITEM,T_ROLE,T_STOCK,T_WAREHOUSE,T_WAREHOUSE_USER_ACCESS,"
                    + "T_WINDOW_ACCESS,"
                    + "t_order,T_SHIFT,T_PRODUCTDOC,T_BPARTNER_CHARGEDOC,t_accountdoc,t_BPARTNER_POINTSDOC,t_tax,t_tax_customer,t_tax_product")
        } else if (mode == MODE_SHIFT) {
            tables = "T_SHIFT,T_PRODUCTDOC,T_BPARTNER_CHARGEDOC,t_accountdoc,t_BPARTNER_POINTSDOC"
        }

        val shopid = shopId
        var datebase: SQLiteDatabase? = null
        var databaseHolder: DatabaseHolder? = null
        // Every delete runs in one transaction, so one failing table rolls back all of them;
        // endTransaction commits only if setTransactionSuccessful was reached.
        try {
            databaseHolder = DatabaseHolder(RootApplication.getInstance()!!)
            // openDatabase throws while isLocked is set; the catch then prints the failure message
            // and nothing is deleted.
            datebase = databaseHolder.openDatabase()
            datebase!!.beginTransaction()
            val tnces = ",".toRegex().split(tables, 0).toTypedArray() as Array<String>
            // The values are joined into the SQL text, e.g. shop 7 and time 1000 give "nShopID=7
            // and nOperationTime<=1000".
            val where = "nShopID=" + shopid + " and nOperationTime<=" + minTime
            if (mode == MODE_ALL) {
                // In MODE_ALL only, t_string rows with the listed field types are also deleted,
                // within the same shop and time bounds.
                datebase!!.delete("t_string", where + " and nFieldType in (5,44,45,53,54)", null)
            }
            for (tnc in tnces) {
                datebase!!.delete(tnc, where, null)
            }
            datebase!!.setTransactionSuccessful()
            println("删除本地数据成功")
        } catch (e: Throwable) {
            e.printStackTrace()
            println("删除本地数据失败")
        } finally {
            if (datebase != null) {
                datebase!!.endTransaction()
            }
            if (databaseHolder != null) {
                // closeDatabase clears isLocked, so later openDatabase calls and requestSync
                // imports are not refused.
                databaseHolder.closeDatabase()
            }
        }
    }

    /**
     * Helpers for naming temporary downloads and deleting files recursively; one shared instance
     * is the companion's FACTORY.
     */
    class TaskUtils {
         fun getNextDownloadName(): String {
            return getDownloadName()
        }

        private fun getDownloadName(): String {
            // sequence is the companion counter; after passing 1000 it restarts, so names run from
            // _1.download to _1001.download and then start again at _1.download.
            if (sequence > 1000) {
                sequence = 0
            }
            return "_" + ++sequence + ".download"
        }

        fun deletePath(path: String?): Boolean {
            return deleteDirectory(File(path))
        }

        /**
         * Deletes children depth-first and stops at the first failure, returning false and leaving
         * the remaining entries; a plain file is deleted directly.
         */
        fun deleteDirectory(dir: File): Boolean {
            if (dir.isDirectory()) {
                val children = dir.list()
                for (i in children!!.indices) {
                    val success = deleteDirectory(File(dir, children[i]))
                    if (!success) {
                        return false
                    }
                }
            }
            // The directory is now empty so delete it
            return dir.delete()
        }
    }

    /**
     * 从远程服务器下载文件
     */
    private fun downloadFile(sRemoteFileName: String?, sLocalDir: String,
                             sLocalFileName: String?): Boolean {
        var ret = false
        try {
            // sRemoteFileName must be numeric because it is parsed as a Long to get the check
            // flag; otherwise the catch makes the result false.
            val checkFlag = getCheckFlag(java.lang.Long.parseLong(sRemoteFileName))
            val url = CommonUrl.ixsaliaDbDownloadFileUrl +
                    "?" +
                    "NUSERID=" + sRemoteFileName + "&" +
                    "CHECK_FLAG=" + checkFlag + "&" +
                    "IS_BYTE_ENCRYPTION_SUPPORT=" +
                    Md5Utils.signWithCheckFlag(
                            sRemoteFileName!!, checkFlag)
            // Saves the archive as sLocalFileName + ".lq" in sLocalDir; sLocalDir must end with a
            // separator because paths are joined by concatenation.
            val bDownloaded: Boolean = FileDownloader.download(
                    url, sLocalDir,
                    sLocalFileName.toString() + ".lq", sRemoteFileName, checkFlag,
                    true
            )
            // Only after a successful download is the archive extracted to sLocalDir +
            // sLocalFileName and the .lq file deleted; the result is whether extraction succeeded.
            if (bDownloaded) {
                // 解压
                val zipper = FileZipper(
                        RootApplication.getInstance(), sLocalDir + sLocalFileName + ".lq",
                        sLocalDir + sLocalFileName, FileZipper.extractMode
                )
                // 删除源文件
                FACTORY!!.deletePath(sLocalDir + sLocalFileName + ".lq")
                ret = zipper.isSuccess()
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ret
    }

    /**
     * 按 t_string 中记录的批量删除时间删除本店的历史数据
     */
    fun trimHistory() {
        // Sets shopId before deleteHistory reads it.
        shopId = "" + ShopSettings.shopId
        val factory: IxsaliaDbHelper.DbHelperFactory = IxsaliaDbHelper.FACTORY
        val dbHelper = factory[RootApplication.getInstance()!!.applicationContext]!!
        // deleteHistory does not use this connection; it opens its own through DatabaseHolder.
        var datebase: SQLiteDatabase = dbHelper.writableDatabase

        // max() returns one row even when nothing matches, and getLong reads its NULL as 0, so a
        // missing marker gives 0.
        var sql = ("select max(nOperationTime) from t_string where nFieldType='53' "
                + "and sFieldName='BatchDeleteBusinessHistory' " + "and nShopID=" + shopId)
        var cr = datebase.rawQuery(sql, null)
        var lastDeleteBusinessHistoryTime = java.lang.Long.valueOf("0")
        if (cr.moveToFirst()) {
            lastDeleteBusinessHistoryTime = cr.getLong(0)
        }
        cr.close()

        sql = ("select max(nOperationTime) from t_string where nFieldType='53' "
                + "and sFieldName='BatchDeleteHistory' " + "and nShopID=" + shopId)
        cr = datebase.rawQuery(sql, null)
        var lastDeleteHistoryTime = java.lang.Long.valueOf("0")
        if (cr.moveToFirst()) {
            lastDeleteHistoryTime = cr.getLong(0)
        }
        // A time of 0 becomes UNSET_TIME, so no row with a time of 0 or later is deleted.
        if (lastDeleteHistoryTime == 0L) {
            lastDeleteHistoryTime = java.lang.Long.valueOf(UNSET_TIME.toLong())
        }
        if (lastDeleteBusinessHistoryTime == 0L) {
            lastDeleteBusinessHistoryTime = java.lang.Long.valueOf(UNSET_TIME.toLong())
        }
        // The full group uses the BatchDeleteHistory time and the shift group uses the
        // BatchDeleteBusinessHistory time; e.g. with only BatchDeleteHistory = 5000, the full
        // group loses rows up to 5000 and the shift group loses only rows at -1 or below.
        deleteHistory(lastDeleteHistoryTime, MODE_ALL)
        deleteHistory(lastDeleteBusinessHistoryTime, MODE_SHIFT)
        cr.close()
        // The helper's close does nothing; closing datebase is what closes the connection.
        dbHelper.close()
        datebase.close()
    }

    /**
     * 按时间窗口分段从服务器同步数据
     *
     * @param nStartTime         起始时间
     * @param nEndTime           结束时间
     * @param table_names        表名
     * @param null_socket_maxids 各表名及其当前最大id
     * @return 自定义状态码
     */
    fun syncByWindows(nStartTime: Long, nEndTime: Long, table_names: String?, null_socket_maxids: JSONObject?): String {
        var nStartTime = nStartTime
        // 60 days = 5,184,000,000 ms; the 1000L keeps the product in Long.
        var nTimeWindow: Long = 1000L * 60 * 60 * 24 * 60 // 从网络请求数据的时间片段(2个月)
        // A span of 60 days or less goes out as a single request.
        if (nEndTime - nStartTime <= nTimeWindow) {
            // 若传入时间跨度 小于2个月,则直接发出网络请求
            return requestSync(nStartTime, nEndTime, table_names, null_socket_maxids)
        } else {
            // Walks back from the end one window at a time; e.g. start 0 and end 150 days give
            // requests [90,150], [30,90] and [0,30], with the last start clamped to nStartTime,
            // and the loop stops once the window start lies a full window before nStartTime.
            var nCurStartTime = nEndTime - nTimeWindow
            var nCurEndTime = nEndTime
            val nTimeSpan = nEndTime - nStartTime
            while (nStartTime - nCurStartTime < nTimeWindow) {
                val v: Long = 100 * (nEndTime - nCurStartTime) / nTimeSpan
                var nRequestStartTime: Long = -1
                nRequestStartTime = if (nCurStartTime < nStartTime) {
                    nStartTime
                } else {
                    nCurStartTime
                }
                val sResultCode = requestSync(nRequestStartTime, nCurEndTime, table_names, null_socket_maxids)
                // The first window that does not return "1" ends the sync with its code; windows
                // already imported remain in the database.
                if ("1" != sResultCode) { // 此处不等于1.表示失败.
                    return sResultCode
                }
                nCurEndTime -= nTimeWindow
                nCurStartTime -= nTimeWindow
            }
            return "1"
        }
    }

    fun requestSync(nStartTime: Long, nEndTime: Long, table_names: String?, null_socket_maxids: JSONObject?): String {
        val sPhone = ShopSettings.userPhone
        val nShopID: String = "" + ShopSettings.shopId
        val nUserID: Long = ShopSettings.userId
        val sPassword = ShopSettings.userPassword
        val params: JSONObject = createRequestParams()
        try {
            params.put("FROMDATE", nStartTime.toString() + "")
            params.put("TODATE", nEndTime.toString() + "")
            params.put("TABLE_NAMES", table_names)
            // Carries the table-to-max-id object built by collectLastIds.
            params.put("nSyncMaxTime", null_socket_maxids)
            params.put("SUSERPHONE", sPhone)
            params.put("NUSERID", nUserID)
            params.put("NSHOPID", nShopID)
            params.put("SPASSWORD", sPassword)
            params.put("SERVICE_TYPE", 163)
            params.put("NDBTEMPLATEID", BaseUtils.getDBTemplateId())
            params.put("CHECK_FLAG", getCheckFlag(nUserID))
        } catch (e1: Exception) {
            e1.printStackTrace()
        }
        // The JSON parameters are turned into form pairs and posted to loginUrl.
        val nvps: List<NameValuePair> = toNameValuePairs(params)
        val response: String? = httpPost(
            CommonUrl.loginUrl,
            nvps, false
        )
        var bSuccess = false
        var sResultCode = "0"
        // A null response or one of 10 characters or fewer leaves the code "0".
        if (response != null && response.length > 10) {
            // "-3" is returned only if the decrypted text then fails to parse as JSON.
            var sErrorCode = if (response.contains("Cannot open URL")) "-3" else "0"
            // Drops the last character before decrypting, e.g. a 20-character body becomes 19
            // characters.
            val sRespnce = response.substring(0,
                response.length - 1
            )
            val sDeciphedRespnce = CipherHelper.decrypt(sRespnce)
            try {
                val responce_json = JSONObject(sDeciphedRespnce)
                val b_success = responce_json.getString("success")
                // Only the exact string "TRUE" counts as success; any other value returns the
                // server's MsgNo.
                if ("TRUE" == b_success) {
                    val sPkgFolderPath = RootApplication.getInstance()!!.applicationInfo.dataDir + "/"
                    val localDir = sPkgFolderPath
                    // User id plus the next sequence name, e.g. user 42 and sequence 3 give
                    // "42_3.download", which is downloaded as "42_3.download.lq" first.
                    val localFileName = nUserID
                        .toString() +
                            FACTORY!!.getNextDownloadName()
                    val remoteFileName = "" + nUserID
                    val bDownloaded = downloadFile(remoteFileName, localDir, localFileName)
                    if (bDownloaded) {
                        // 防止并发操作
                        if (!DatabaseHolder.isLocked) {
                            // The import runs only while no DatabaseHolder connection has set
                            // isLocked.
                            try {
                                val dataBaseImporter =
                                    DatabaseImporter(RootApplication.getInstance()!!)
                                val bImported = dataBaseImporter.importDatabase(
                                    sPkgFolderPath +
                                            localFileName
                                )
                                // If importDatabase throws, this close is skipped and the catch
                                // clears isLocked instead.
                                dataBaseImporter.closeDatabase()
                                bSuccess = bImported
                            } catch (e: Exception) {
                                // Clears the shared flag after a failed import so later
                                // openDatabase calls are not refused.
                                DatabaseHolder.isLocked = false
                                e.printStackTrace()
                            } finally {
                                // 删除文件
                                FACTORY!!.deletePath(
                                    sPkgFolderPath +
                                            localFileName
                                )
                            }
                        } else {
                            sErrorCode = "-4"
                        }

                    } else {
                        sErrorCode = "-6"
                    }
                    // trimHistory runs only after a successful import; the code becomes "1" unless
                    // trimHistory throws.
                    if (bSuccess) {
                        // 此处等于删除掉历史数据.
                        trimHistory()
                        sResultCode = "1"
                    }
                } else {
                    // A missing MsgNo throws JSONException, and the catch below returns sErrorCode
                    // instead.
                    sResultCode = responce_json.getString("MsgNo")
                }
            } catch (e: JSONException) {
                // Invalid JSON or a missing "success" key returns "-3" or "0".
                sResultCode = sErrorCode
                e.printStackTrace()
            }
        }

        return sResultCode

    }

    /**
     * Shared by every SyncTask, so download names keep counting across tasks.
     */
    companion object {
        private var sequence = 0
        private val FACTORY = TaskUtils()
    }
}
