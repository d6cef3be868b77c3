package com.ixsalia.login

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import com.ixsalia.common.CommonUrl
import com.ixsalia.common.util.QrCodeUtils
import com.ixsalia.common.util.TimerUtil
import com.ixsalia.login.databinding.ActivityLoginBinding
import com.ixsalia.util.network.HttpRequest
import com.ixsalia.util.network.util.EncryptedResultParser
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import model.ApiResult
import org.json.JSONObject
import app.util.StringUtils
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern

class ScanCodeController(
    mContext: Context,
    content: ActivityLoginBinding,
    private val scanToLogin: (account: String, password: String) -> Unit
) {

    companion object {
        /**
         * ExpireTime is in seconds and is converted to milliseconds for startInterval; TimingCycle
         * is the poll period in seconds.
         */
        private const val ExpireTime: Long = 120
        private const val TimingCycle: Long = 5
    }

    val context: Context = mContext
    val binding: ActivityLoginBinding = content

    /**
     * Stays empty until handleScanResult accepts a valid uuid; while it is empty, each poll
     * returns a failure without a network call.
     */
    var uuid: String = ""
        private set
    /**
     * Sent back with every poll and replaced by the status in each successful reply. A newly
     * accepted uuid resets it to empty.
     */
    var status: String = ""
    private val notScanStatus = "NOT_SCAN"
    private val alreadyScanStatus = "ALREADY_SCAN"
    private val agreeLoginStatus = "AGREE_LOGIN"
    private val disagreeLoginStatus = "DISAGREE_LOGIN"
    private val qrExpireStatus = "QRCODE_EXPIRE"

    private val schemePrefix = "sabao://"
    private val loginActionPath = "login.action?"
    private val uuidParam = "uuid="
    /**
     * Accepts only lower-case hex in the 8-4-4-4-12 layout, so upper-case letters do not match.
     */
    private val uuidPattern = Pattern.compile("[0-9a-f]{8}(-[0-9a-f]{4}){3}-[0-9a-f]{12}")

    /**
     * startPolling returns immediately while this is true.
     */
    private var isPolling = false

    val timer = TimerUtil()

    init {
        // The expired overlay restarts polling directly. The rescan button first returns to the QR
        // view, and that also restarts polling.
        binding.layoutQrExpired.setOnClickListener { onRefreshClick(it) }
        binding.btnRescan.setOnClickListener { onFallbackClick(it) }
    }

    private fun requestQrCode(): ApiResult {
        // Only the body of the synchronous GET is used; the first component is discarded.
        val (_, body) = HttpRequest.getSync(CommonUrl.loginQrcodeGetUrl)
        return parseQrResponse(body)
    }

    /**
     * On success the QRCode text travels in message. Failures carry request_failed, the server's
     * non-empty message, or parsing_exception when decryption or JSON parsing throws.
     */
    private fun parseQrResponse(value: String?): ApiResult {
        try {
            if (StringUtils.isBlank(value)) return ApiResult(false, 0, context.getString(R.string.request_failed))
            // This reply is decrypted before parsing, unlike the poll reply, which parseLoginJson
            // reads as plain JSON.
            val decrypted = EncryptedResultParser.decrypt(value!!, 1)
            if (StringUtils.isBlank(decrypted)) return ApiResult(false, 0, context.getString(R.string.request_failed))
            val jsonObject = JSONObject(decrypted)
            if (jsonObject.has("result") && jsonObject.getBoolean("result")) {
                if (!jsonObject.has("data")) return ApiResult(false, 0, context.getString(R.string.request_failed))
                val data = jsonObject.getJSONObject("data").getString("QRCode")
                return ApiResult(true, 0, data)
            } else if (jsonObject.has("message")) {
                val message = jsonObject.getString("message")
                return if (message.isNotEmpty()) ApiResult(false, 0, message)
                else ApiResult(false, 0, context.getString(R.string.request_failed))
            }
            return ApiResult(false, 0, context.getString(R.string.request_failed))
        } catch (e: Exception) {
            e.printStackTrace()
            return ApiResult(false, 0, context.getString(R.string.parsing_exception))
        }
    }

    @SuppressLint("CheckResult")
    private fun loadQrCode() {
        try {
            binding.qrLoading.visibility = View.VISIBLE
            // The request runs on the io scheduler and the views are updated on the main thread.
            // The loading indicator is hidden on both success and error.
            Observable.fromCallable { requestQrCode() }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result ->
                    if (result.isSuccess && result.message.isNotEmpty()) {
                        // Runs before drawing, so uuid follows the QR text. Text without a valid
                        // uuid is still drawn but leaves uuid unchanged, so polls keep using the
                        // previous uuid or keep failing while it is empty.
                        handleScanResult(result.message)
                        val bitmap = QrCodeUtils.createQrBitmap(result.message, 540)
                        if (bitmap != null) binding.ivQrCode!!.setImageBitmap(bitmap)
                    }
                    binding.qrLoading.visibility = View.GONE
                }, { error ->
                    binding.qrLoading.visibility = View.GONE
                })
        } catch (e: Exception) {
        }
    }

    /**
     * Same shape as parseQrResponse, but "data" is returned as a raw string that consume parses
     * again as JSON.
     */
    private fun parseLoginJson(value: String?): ApiResult {
        try {
            if (StringUtils.isBlank(value)) return ApiResult(false, 0, context.getString(R.string.request_failed))
            val jsonObject = JSONObject(value)
            val isResultOk = jsonObject.has("result")
            if (isResultOk && jsonObject.getBoolean("result")) {
                if (!jsonObject.has("data")) return ApiResult(false, 0, context.getString(R.string.request_failed))
                val data = jsonObject.getString("data")
                return ApiResult(true, 0, data)
            } else if (jsonObject.has("message")) {
                val message = jsonObject.getString("message")
                return if (message.isNotEmpty()) ApiResult(false, 0, message)
                else ApiResult(false, 0, context.getString(R.string.request_failed))
            }
            return ApiResult(false, 0, context.getString(R.string.request_failed))
        } catch (e: Exception) {
            e.printStackTrace()
            return ApiResult(false, 0, context.getString(R.string.parsing_exception))
        }
    }

    fun handleScanResult(scanContext: String) {
        if (scanContext.isEmpty() || !scanContext.startsWith(schemePrefix)) return
        val payload = scanContext.substring(schemePrefix.length)
        if (!payload.startsWith(loginActionPath)) return
        val queryPart = payload.substring(loginActionPath.length)
        if (!queryPart.startsWith(uuidParam)) return
        val scannedUuid = queryPart.substring(uuidParam.length)
        if (isValidUuid(scannedUuid)) {
            uuid = scannedUuid
            status = ""
        }
    }

    fun isValidUuid(uuid: String): Boolean = uuidPattern.matcher(uuid).matches()

    fun showPendingState() {
        binding.layoutScanned.visibility = View.VISIBLE
        binding.layoutQrCode.visibility = View.GONE
    }

    private fun bindShopInfo(json: JSONObject) {
        val shopName = json.optString("shop_name", "")
        val employeeName = json.optString("employee_name", "")
        // Missing fields become empty strings around the full-width comma.
        binding.tvShopEmployee.text = "${shopName}，${employeeName}"
        showPendingState()
    }

    private fun handleAgreeLogin(json: JSONObject) {
        bindShopInfo(json)
        // getString throws when phone or password is missing; by then the shop info is already
        // shown, but the fields and callback are not yet touched.
        val phone = json.getString("phone")
        val password = json.getString("password")
        binding.etUser.setText(phone)
        binding.etPassword.setText(password)
        scanToLogin(phone, password)
        // The progress indicator is shown and rescan hidden only after the callback has been
        // invoked.
        binding.loginProgress.visibility = View.VISIBLE
        binding.btnRescan.visibility = View.GONE
    }

    private fun showRetryState() {
        binding.layoutScanned.visibility = View.GONE
        binding.layoutQrCode.visibility = View.VISIBLE
        // Used for both refused and expired statuses; startPolling fetches a new QR code and
        // restarts the timer.
        startPolling()
    }

    private fun onRefreshClick(view: View) {
        binding.layoutQrExpired.visibility = View.GONE
        startPolling()
    }

    private fun onFallbackClick(view: View) {
        binding.layoutQrExpired.visibility = View.GONE
        showRetryState()
    }

    fun stopPolling() {
        timer.cancel()
    }

    fun startPolling() {
        if (isPolling) return
        loadQrCode()
        // Cancelling first keeps two intervals from running. loadQrCode is asynchronous, so early
        // polls may still send the old uuid until the new one is parsed.
        timer.cancel()
        timer.startInterval(TimingCycle, TimeUnit.SECONDS, object : TimerUtil.IntervalTask<ApiResult> {
            override fun produce(): ApiResult {
                // Both values are read once so that one request sends a consistent pair.
                val currentUuid = uuid
                val currentStatus = status
                if (currentUuid.isEmpty()) return ApiResult(false, 0, context.getString(R.string.parsing_exception))
                val tenantId = 1
                val jsonObject = JSONObject().apply {
                    put("uuid", currentUuid)
                    put("status", currentStatus)
                }
                val str = jsonObject.toString()
                val encry = HttpRequest.postEncryptedForString(
                    str,
                    CommonUrl.loginQrcodeQueryUrl,
                    tenantId
                )
                return parseLoginJson(encry)
            }

            @SuppressLint("SetTextI18n")
            override fun consume(t: ApiResult) {
                // Failed polls, such as an empty uuid or request_failed, change nothing here, and
                // polling continues until the timer ends.
                if (t.isSuccess && t.message.isNotEmpty()) {
                    val json = JSONObject(t.message)
                    // A status missing from the when below is still stored and sent on the next
                    // poll, but changes nothing on screen.
                    status = json.getString("status")
                    when (status) {
                        agreeLoginStatus -> {
                            // The timer is cancelled before handing off, so later replies cannot
                            // overwrite the screen during login.
                            timer.cancel()
                            handleAgreeLogin(json)
                        }
                        alreadyScanStatus -> {
                            // The code has been scanned but not confirmed: progress is hidden,
                            // rescan is offered and the shop and employee are shown.
                            binding.loginProgress.visibility = View.GONE
                            binding.btnRescan.visibility = View.VISIBLE
                            bindShopInfo(json)
                        }
                        disagreeLoginStatus -> showRetryState()
                        qrExpireStatus -> showRetryState()
                        notScanStatus -> {}
                    }
                }
            }

            override fun onComplete2() {
                timer.cancel()
                // The visibility change goes through View.post, so it runs on the UI thread.
                binding.layoutQrExpired.post { binding.layoutQrExpired.visibility = View.VISIBLE }
            }

        }, ExpireTime * 1000, System.currentTimeMillis())
    }

}
