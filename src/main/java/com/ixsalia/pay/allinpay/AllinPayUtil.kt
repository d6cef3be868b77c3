/*
 * Runs AllinPay card terminal transactions over HTTP form posts. Settings are read from the
 * ShopSettings JSON once and cached until reset(). Each public call checks for a base URL and
 * fires onStart. It then runs the blocking post on an RxJava io thread and reports back on the
 * main thread. A sale checks that a successful reply echoes its own trace number, and if not,
 * re-queries the terminal a bounded number of times; a revoke posts once. Each returned reply
 * string goes through parseResponse, which maps REJCODE "00" to onSuccess and maps anything else,
 * blank or missing to onFailure.
 */
package com.ixsalia.pay.allinpay

import android.annotation.SuppressLint
import com.google.gson.Gson
import com.ixsalia.common.base.RootApplication
import com.ixsalia.pay.R
import app.config.ShopSettings
import app.util.StringUtils
import com.ixsalia.util.network.HttpPoster
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import result.ApiStatus
import result.Result2
import org.json.JSONObject

object AllinPayUtil {

    /**
     * Cached settings; null means not loaded yet, and loadSetting fills this on first use.
     */
    private var setting: AllinPaySettingEntity? = null

    /**
     * Drops the cache and rereads ShopSettings at once, so a changed setting applies to the next
     * call.
     */
    fun reset() {
        setting = null
        loadSetting()
    }

    /**
     * True only when the stored settings give a non-blank baseUrl; a blank setting yields the
     * default empty baseUrl.
     */
    fun isSupported(): Boolean = !StringUtils.isBlank(loadSetting().baseUrl)

    /**
     * Unparsable JSON gives the defaults, so isSupported() returns false rather than throwing.
     */
    private fun loadSetting(): AllinPaySettingEntity = setting
        ?: run {
            val json = ShopSettings.allinpaySetting
            if (StringUtils.isBlank(json)) {
                AllinPaySettingEntity()
            } else {
                try {
                    Gson().fromJson(json, AllinPaySettingEntity::class.java)
                } catch (e: Exception) {
                    AllinPaySettingEntity()
                }
            }
        }.also { setting = it }

    private fun buildUrl(baseUrl: String, port: String?): String {
        return if (StringUtils.isBlank(port)) {
            "http://$baseUrl:9801/trans"
        } else {
            "http://$baseUrl:$port/trans"
        }
    }

    /**
     * Blocking form-encoded POST, so it must run off the main thread, as the Rx chains below
     * arrange.
     */
    private fun postRequest(setting: AllinPaySettingEntity, body: Map<String, Any?>): String {
        return HttpPoster.postFormUrlencoded(buildUrl(setting.baseUrl, setting.port), body)
    }

    /**
     * 具体业务运行完成之后，解析allinpay返回的数据
     */
    private fun dispatchResult(
        orderNo: String,
        result: String,
        callBack: AllinPayCallback
    ) {
        // The caller's orderNo, not a value from the reply, is what onSuccess receives.
        val resp = parseResponse(result, true)
        if (resp.status.isSuccess) {
            callBack.onSuccess(resp, orderNo)
        } else {
            callBack.onFailure(resp)
        }
    }

    /**
     * 解析allinpay返回的数据是否正常，并包装成标准格式
     */
    private fun parseResponse(result: String, isSaleOrder: Boolean): Result2<String> {
        // 数据异常直接返回
        if (StringUtils.isBlank(result)) {
            // Blank text, including the empty string sendWithRetry returns once its retries run
            // out, is reported as the terminal not working.
            return Result2(
                ApiStatus(
                    isSuccess = false,
                    code = AllinPayResultCodes.errorCode,
                    message = RootApplication.getAppResources()!!.getString(R.string.pos_can_not_use_normally)
                ),
                ""
            )
        }
        // Text that is not JSON makes JSONObject throw JSONException.
        val json = JSONObject(result)
        // A reply without REJCODE is treated like a blank one.
        if (!json.has("REJCODE")) {
            return Result2(
                ApiStatus(
                    isSuccess = false,
                    code = AllinPayResultCodes.errorCode,
                    message = RootApplication.getAppResources()!!.getString(R.string.pos_can_not_use_normally)
                ),
                ""
            )
        }
        // 解析不正常
        return if (json.getString("REJCODE") != "00") {
            // Any REJCODE other than "00" fails. The message comes from AllinPayResultMessages,
            // which is given the code, with REJCODE_CN (or an empty string when absent) as
            // defaultMessage.
            Result2(
                ApiStatus(
                    isSuccess = false,
                    code = AllinPayResultCodes.errorCode,
                    message = AllinPayResultMessages.getResultMessage(
                        msg = json.getString("REJCODE"),
                        defaultMessage = if (json.has("REJCODE_CN")) json.getString("REJCODE_CN") else ""
                    )
                ),
                ""
            )
        } else {
            // On success the whole raw reply is kept as the data, so onSuccess receives the
            // terminal's full JSON text.
            Result2(
                ApiStatus(
                    isSuccess = true,
                    code = AllinPayResultCodes.successCode,
                    message = ""
                ),
                result
            )
        }
    }

    /**
     * 判断流水号是否有效
     */
    private fun isTraceNoValid(result: String, transTraceNo: String): Boolean {
        // Only a "00" reply can fail this check, and only when TRANS_TRACE_NO is missing or
        // differs. Replies with any other code, or with no code, count as valid and pass on
        // unchanged.
        val allinBean = JSONObject(result)
        // 判断是否是成功的数据
        if (allinBean.has("REJCODE") && allinBean.get("REJCODE") == "00") {
            // 判断流水号是否一致
            if (!allinBean.has("TRANS_TRACE_NO")) {
                return false
            }
            if (allinBean.getString("TRANS_TRACE_NO") != transTraceNo) {
                return false
            }
        }
        return true
    }

    private val useMockResponse = false

    private fun executeSale(
        tsPayType: Int,
        orderNo: String,
        amount: String,
        transTraceNo: String,
        setting: AllinPaySettingEntity
    ): String {
        // Pay type 39 takes its fields from AllinPayRequestParams and every other type from
        // AllinPayParams; revoke and retry queries split the same way.
        val params = if (tsPayType == 39) {
            AllinPayRequestParams.buildPaymentParams(orderNo, amount, transTraceNo, setting)
        } else {
            AllinPayParams.buildSaleParams(orderNo, amount, transTraceNo, setting)
        }

        // When the flag is set no request is sent: the call sleeps five seconds and returns a
        // fixed success reply for the chosen pay type.
        if (useMockResponse) {
            // 直接返回固定的JSON数据
            Thread.sleep(5000) // 模拟网络请求延迟
            return if (tsPayType == 39) {
                """{"AMOUNT":"000000000001","BATCH_NO":"000105","BUSINESS_ID":"100300002","CARD_ORGN":"","CURRENCY":"SGD","DATE":"20251021","MERCH_ID":"065702089994563","MERCH_NAME":"SAMPLE SHOP ALPHA","REJCODE":"00","REJCODE_CN":"SUCCESS","TER_ID":"00098581","TIME":"175018","TRACE_NO":"000386","TRANS_CHANNEL":"ALP","TRANS_TICKET_NO":"2025102195055066","TRANS_TRACE_NO":"202510211750127290018"}"""
            } else {
                // 普通交易响应
                """{"AMOUNT":"000000000001","AUTH_NO":"762827","BATCH_NO":"000105","BUSINESS_ID":"100100001","CARDNO":"4628450381506766","CARD_ORGN":"01","CURRENCY":"SGD","DATE":"20251021","MERCH_ID":"065702089994563","MERCH_NAME":"SAMPLE SHOP ALPHA","REF_NO":"529409054568","REJCODE":"00","REJCODE_CN":"SUCCESS","TER_ID":"00098581","TIME":"174700","TRACE_NO":"000383","TRANS_CHANNEL":"","TRANS_TICKET_NO":"2025102195054568","TRANS_TRACE_NO":"202510211746554960018"}"""
            }
        } else {
            val responseData = postRequest(setting, params)
            // A blank reply skips the trace check and is later reported as a failure. A successful
            // reply with a foreign or missing trace number is replaced by the result of querying
            // the terminal.
            if (!StringUtils.isBlank(responseData) && !isTraceNoValid(responseData, transTraceNo)) {
                // 流水号无效，尝试重新发起交易
                return sendWithRetry(tsPayType, orderNo, transTraceNo, setting)
            }
            return responseData
        }
    }

    // 发起交易
    @SuppressLint("CheckResult")
    fun requestLocalPay(
        orderNo: String,
        transTraceNo: String,
        amount: String,
        tsPayType: Int,
        callBack: AllinPayCallback
    ) {
        // Uses the cached settings, so changes to ShopSettings apply only after reset().
        val setting = loadSetting()
        if (StringUtils.isBlank(setting.baseUrl)) {
            // Without a base URL the caller gets onFailure at once, and onStart is never fired.
            callBack.onFailure(
                Result2(
                    ApiStatus(
                        isSuccess = false,
                        code = AllinPayResultCodes.errorCode,
                        message = RootApplication.getAppResources()!!.getString(R.string.please_go_to_allinpay_setting)
                    ),
                    ""
                )
            )
            return
        }
        // onStart carries a neutral status: not successful, code 0, empty message.
        val resultBase = ApiStatus(isSuccess = false, code = 0, message = "")
        callBack.onStart(Result2(resultBase, ""))
        fun completeSuccess(it: String) {
            dispatchResult(orderNo, it, callBack)
        }

        // Errors thrown on the chain arrive here with code 1 and carry the exception message, or a
        // generic unknown-error text when it is null.
        fun completeFailed(it: Throwable) {
            callBack.onFailure(
                Result2(
                    ApiStatus(
                        isSuccess = false,
                        code = 1,
                        message = it.message
                            ?: RootApplication.getAppResources()!!.getString(R.string.pos_wallet_show_error_unknown)
                    ),
                    ""
                )
            )
        }
        // The post runs on an io thread and both handlers run on the main thread. The Disposable
        // is not kept, hence the suppressed lint check.
        Observable.fromCallable {
            executeSale(tsPayType, orderNo, amount, transTraceNo, setting)
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { completeSuccess(it) },
                { completeFailed(it) })
    }

    /**
     * Unlike executeSale, the reply is returned without any trace-number check or retry.
     */
    private fun executeRevoke(
        tsPayType: Int,
        orderNo: String,
        transTraceNo: String,
        setting: AllinPaySettingEntity
    ): String {
        return if (tsPayType == 39) {
            HttpPoster.postFormUrlencoded(
                url = buildUrl(setting.baseUrl, setting.port),
                param = AllinPayRequestParams.buildCancelParams(orderNo, transTraceNo)
            )
        } else {
            HttpPoster.postFormUrlencoded(
                url = buildUrl(setting.baseUrl, setting.port),
                param = AllinPayParams.buildRevokeParams(orderNo, transTraceNo)
            )
        }
    }

    // 取消交易：撤销终端上正在等待（或最近一笔）的交易；确认页支付中点取消时调用
    @SuppressLint("CheckResult")
    fun queryLocalPay(
        orderNo: String,
        transTraceNo: String,
        tsPayType: Int,
        callBack: AllinPayCallback
    ) {
        // Same gating, onStart and threading as requestLocalPay, but the work posted is
        // executeRevoke, not a query.
        val setting = loadSetting()
        if (StringUtils.isBlank(setting.baseUrl)) {
            callBack.onFailure(
                Result2(
                    ApiStatus(
                        isSuccess = false,
                        code = AllinPayResultCodes.errorCode,
                        message = RootApplication.getAppResources()!!.getString(R.string.please_go_to_allinpay_setting)
                    ),
                    ""
                )
            )
            return
        }
        val resultBase = ApiStatus(isSuccess = false, code = 0, message = "")
        callBack.onStart(Result2(resultBase, ""))

        fun completeSuccess(it: String) {
            dispatchResult(orderNo, it, callBack)
        }

        fun completeFailed(it: Throwable) {
            callBack.onFailure(
                Result2(
                    ApiStatus(
                        isSuccess = false,
                        code = 1,
                        message = it.message
                            ?: RootApplication.getAppResources()!!.getString(R.string.pos_wallet_show_error_unknown)
                    ),
                    ""
                )
            )
        }
        Observable.fromCallable {
            executeRevoke(tsPayType, orderNo, transTraceNo, setting)
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ completeSuccess(it) }, { completeFailed(it) })
    }

    // 重发机制
    private fun sendWithRetry(
        tsPayType: Int,
        orderNo: String,
        transTraceNo: String,
        setting: AllinPaySettingEntity,
        retries: Int = 3
    ): String {
        // 流水号无效，尝试重新发起交易（最多 retries 次，之后按空回复报错）
        val data = postRequest(
            setting, if (tsPayType == 39) {
                // 重发一个请求，以检查交易是否成功
                AllinPayRequestParams.buildQueryParams(orderNo, transTraceNo)
            } else {
                AllinPayParams.buildQueryParams(orderNo, transTraceNo)
            }
        )
        // Each pass posts a query for the same trace number. With the default retries of 3,
        // mismatches at 3, 2, 1 and 0 mean four queries before "" is returned, which parseResponse
        // turns into the not-working failure.
        if (!isTraceNoValid(data, transTraceNo)) {
            return if (retries > 0) sendWithRetry(tsPayType, orderNo, transTraceNo, setting, retries - 1) else ""
        }
        // A matching reply, or any reply that is not a "00" success, is returned as the sale's
        // result.
        return data
    }
}
