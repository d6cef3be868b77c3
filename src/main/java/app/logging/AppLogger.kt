/*
 * Sends tagged messages, barcode scans and online payment request timings to the tracking library
 * as named JSON events, and sends stack traces to its debug helper. Every method checks the
 * enabled flag, so nothing is recorded until init has run TrackManager.initialize with the kiosk
 * log directory. Calls made before that are dropped without error. A JSONException from building a
 * payload is caught and printed, so it never reaches the caller.
 */
package app.logging

import com.ixsalia.common.base.RootApplication
import com.ixsalia.track.TrackManager
import com.ixsalia.track.util.DebugUtil
import org.json.JSONException
import org.json.JSONObject

object AppLogger {

    /**
     * Set once [init] has configured the tracker; nothing is tracked before that.
     */
    private var enabled = false

    /**
     * Same tag and msg payload as logInfo; the only difference is the event name, ImportantLog.
     */
    fun logImportant(tag: String, msg: String) {
        try {
            if (enabled) {
                val hmParas = JSONObject()
                hmParas.put("tag", tag)
                hmParas.put("msg", msg)
                TrackManager.track("ImportantLog", hmParas)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    fun logInfo(tag: String, msg: String) {
        try {
            if (enabled) {
                val hmParas = JSONObject()
                hmParas.put("tag", tag)
                hmParas.put("msg", msg)
                TrackManager.track("InfoLog", hmParas)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Alias for logInfo, so its entries are recorded as InfoLog events.
     */
    fun log(tag: String, msg: String) = logInfo(tag, msg)

    fun init() {
        // The application, set in RootApplication.onCreate; if initialize throws, enabled stays false.
        val context = RootApplication.getApplication()
        // Writes to track.log inside LogDirectory's kiosk_log folder on external storage.
        TrackManager.initialize(
            context,
            LogDirectory.getKioskLogPath(),
            "track.log",
            5,
            "%d - [%p::%c::%C] - %m%n",
            "%m%n",
            5,
            10240L,
            true,
            false,
            true,
            true,
            false,
            false,
            500,
            5000,
            true
        )
        enabled = true
    }

    fun logScanBarcode(
        barcode: String,
        totalAmount: String,
        payment: String,
        isRequestOnlinePay: Boolean
    ) {
        try {
            if (enabled) {
                val hmParas = JSONObject()
                hmParas.put("authCode", barcode)
                hmParas.put("totalAmount", totalAmount)
                hmParas.put("payment", payment)
                hmParas.put("isRequestOnlinePay", isRequestOnlinePay)
                TrackManager.track("ScanBarcode", hmParas)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Has no try block, unlike the other methods, so anything DebugUtil throws reaches the caller.
     */
    fun logException(ex: Throwable) {
        if (enabled) {
            DebugUtil.logStackTrace(ex)
        }
    }

    /**
     * The caller's request object is nested under the hmParas key. Start and end times are stored
     * raw, so the request's duration is endTime minus startTime.
     */
    fun logOnlinePayRequest(
        startTime: Long, endTime: Long,
        hmParas: JSONObject, url: String, sResult: String
    ) {
        try {
            if (enabled) {
                val json = JSONObject()
                json.put("startTime", startTime)
                json.put("endTime", endTime)
                json.put("hmParas", hmParas)
                json.put("url", url)
                json.put("sResult", sResult)
                TrackManager.track("OnlinePayRequest", json)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }
}
