/*
 * Runs card payments through a Stripe Terminal reader as one shared singleton: it builds a reader
 * for the chosen connection type, initializes the Terminal SDK, connects, collects payment and
 * confirms it with the server. A payment starts in requestStripePay, which arms a 60-second
 * timeout and makes sure a reader is connected through requestAndCheckInit. If the reader is not
 * yet connected, it waits for the reader's status LiveData to report a result through
 * connectStateCallback. requestPayByReader then asks the reader to collect, and the payment intent
 * id the reader returns is confirmed through StripePayPresenter. Progress text and the final
 * Result2 go to stripePayCallBack. stripeReader, connectionType, readerSerialNumber and the
 * callbacks are shared mutable state across coroutines and SDK callbacks, so a replaced reader's
 * status observer must be detached first.
 */
package com.ixsalia.pay.stripe

import android.content.Context
import android.text.TextUtils
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.common.LogUtils
import app.logging.AppLogger
import result.ApiStatus
import result.Result2
import app.util.StringUtils
import com.ixsalia.common.base.RootApplication
import com.ixsalia.common.util.TimerUtil
import com.ixsalia.pay.R
import com.stripe.stripeterminal.Terminal
import com.stripe.stripeterminal.external.callable.Callback
import com.stripe.stripeterminal.external.callable.TerminalListener
import com.stripe.stripeterminal.external.models.ConnectionStatus
import com.stripe.stripeterminal.external.models.PaymentStatus
import com.stripe.stripeterminal.external.models.Reader
import com.stripe.stripeterminal.external.models.TerminalException
import com.stripe.stripeterminal.log.LogLevel
import kotlinx.coroutines.launch
import java.util.concurrent.TimeUnit
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Extending ViewModel supplies viewModelScope, which every coroutine below is launched in; being
 * an object, all callers share one reader, one timer and one set of callbacks.
 */
internal object StripeManager : ViewModel() {
    /**
     * 60 * 1000 = 60,000 ms, the limit timeOutTick gives a whole payment attempt.
     */
    private val timeOutMs: Long = 60L * 1000
    private val timeOutTimer: TimerUtil by lazy { TimerUtil() }
    private val stripePresenter: StripePayPresenter by lazy { StripePayPresenter() }
    /**
     * Receives progress messages and the final result of a payment; requestStripePay sets it and
     * reset clears it.
     */
    var stripePayCallBack: TerminalActionListener? = null
    private var stripeReader: StripeReader? = null

    // connectReader
    var connectStateCallback: StatusCallback? = null

    // 0 usb
    // 1 internet
    // 2 bluetooth
    private var connectionType = 0
    /**
     * Stored by initStripe and saveSerialNumber and returned by getSavedSerial; nothing else here
     * reads it.
     */
    var bbposSerialNumber = ""
    /**
     * Holds the data returned by requestStripeLocation; once non-blank, requestAndCheckInit reuses
     * it as the reader's stateText instead of asking the server again, and initStripe skips its
     * work.
     */
    private var readerSerialNumber = ""
    var initialized = false
    private var logLevel: LogLevel = LogLevel.VERBOSE
    var readerCallback: ReadersCallback? = null
    var isLoadingDevice = false
    val instance get() = this
    /**
     * Passed to Terminal.initTerminal in initStripePay; its callbacks only log the SDK's
     * connection and payment status.
     */
    private var terminalListener: TerminalListener = object : TerminalListener {
        override fun onConnectionStatusChange(status: ConnectionStatus) {
            super.onConnectionStatusChange(status)
            logInfo("onConnectionStatusChange", "connectionStatus ${Terminal.getInstance().connectionStatus} , $status")
        }

        override fun onPaymentStatusChange(status: PaymentStatus) {
            super.onPaymentStatusChange(status)
            logInfo("onPaymentStatusChange", "paymentStatus ${Terminal.getInstance().paymentStatus} , $status")
        }

        override fun onUnexpectedReaderDisconnect(reader: Reader) {
            logInfo("ReaderActivity", "onUnexpectedReaderDisconnect")
        }
    }

    /**
     * A single lazy instance, so the same object can be attached to and detached from a reader's
     * status. Codes 3 and 5 become success, while 2, -2, 4 and 6 become failures carrying the
     * message shown. Any other code sends nothing. For example, status 3 yields ApiStatus(true, 3,
     * ""), which makes the callback set in requestStripePay start the payment.
     */
    val observerConnectState: Observer<Int> by lazy {
        Observer { newStatus: Int ->
            logInfo(
                "observerConnectState",
                newStatus.toString()
            )

            when (newStatus) {
                2 -> {
                    connectStateCallback?.onStatus(
                        ApiStatus(
                            false,
                            newStatus,
                            "Reader connect failed"
                        )
                    )
                }
                3 -> {
                    connectStateCallback?.onStatus(
                        ApiStatus(
                            true,
                            newStatus,
                            ""
                        )
                    )
                }
                -2 -> {
                    connectStateCallback?.onStatus(
                        ApiStatus(
                            false,
                            newStatus,
                            "Discover readers failed"
                        )
                    )
                }
                5 -> {
                    connectStateCallback?.onStatus(
                        ApiStatus(
                            true,
                            newStatus,
                            ""
                        )
                    )
                }
                4 -> {
                    connectStateCallback?.onStatus(
                        ApiStatus(
                            false,
                            newStatus,
                            "Device connection disconnected"
                        )
                    )
                }
                6 -> {
                    connectStateCallback?.onStatus(
                        ApiStatus(
                            false,
                            newStatus,
                            "Device reconnection failed"
                        )
                    )
                }
            }
        }
    }

    /**
     * Makes sure a reader exists and is set up.
     * @return a successful result, or one carrying the error message
     */
    private suspend fun requestAndCheckInit(context: Context): Result2<String> {
        // Read only for the log lines; 0 when there is no reader.
        val readerState = stripeReader?.status?.value ?: 0

        if (isConnectedSuccess()) {
            logInfo("StripeManager", "requestAndCheckInit No ->$readerState")

            // Code 1 marks "already connected", which requestStripePay treats as permission to pay
            // at once, unlike the code 0 of successResult.
            return Result2(ApiStatus(true, 1, ""), "")
        } else {
            logInfo("StripeManager", "requestAndCheckInit YES ->$readerState $connectionType")

            val isStripeReaderNull = stripeReader == null
            if (isStripeReaderNull) {
                // A connectionType outside 0 to 2 leaves stripeReader null, and the later safe
                // calls on it then do nothing.
                when (connectionType) {
                    0 -> {
                        stripeReader = UsbStripeReader()
                    }
                    1 -> {
                        stripeReader = InternetStripeReader()
                    }
                    2 -> {
                        stripeReader = BluetoothStripeReader()
                    }
                }
                // Attaches the status observer to the new reader so its connection progress
                // reaches connectStateCallback.
                observeReaderState()
            }

            // A known readerSerialNumber is wrapped as a successful result so the server is asked
            // for location data only when none is stored.
            val requestLocationResult =
                if (!StringUtils.isBlank(readerSerialNumber)) {
                    Result2(ApiStatus(true, 0, ""), readerSerialNumber)
                } else {
                    stripePresenter.requestStripeLocation()
                }

            if (isStripeReaderNull) {
                // A fresh reader gets the location data and starts initializing; the returned code
                // 0 means the connection outcome arrives later through the status observer, not in
                // this result.
                if (requestLocationResult.lqkResponse.isSuccess) {
                    logInfo("disconnectReader", "isStripeReaderNull initStripePay")

                    stripeReader?.stateText = requestLocationResult.data
                    stripeReader?.initReader(context)

                    return successResult()
                } else {
                    // An empty server message is replaced by the localized no-network text, or by
                    // "" when app resources are unavailable.
                    val errorMsg = if (TextUtils.isEmpty(requestLocationResult.lqkResponse.message))
                        RootApplication.getAppResources()?.getString(R.string.pos_report_export_mail_no_network)
                            ?: ""
                    else
                        requestLocationResult.lqkResponse.message

                    return errorResult(errorMsg)
                }
            } else {
                // A reader exists but is not connected: it is disconnected first, and only after
                // that answers is it initialized again, with this coroutine suspended until then.
                return try {
                    stripePayCallBack?.showMessage("Disconnect reader")

                    logInfo("StripeManager", "requestAndCheckInit suspendCoroutine")

                    // The continuation is resumed from whichever of onSuccess or onFailure the
                    // reader calls, carrying the result requestAndCheckInit returns.
                    suspendCoroutine { continuation ->
                        stripeReader?.disconnectReader2(object : Callback {
                            override fun onSuccess() {
                                // The reader's disconnect timer is cancelled in both outcomes,
                                // since the disconnect has answered.
                                cancelDisconnectTimer()

                                logInfo(
                                    "disconnectReader",
                                    "onSuccess"
                                )

                                stripePayCallBack?.showMessage("Disconnect reader success")

                                // The location result fetched before the disconnect decides
                                // whether the reader is re-initialized or an error is returned.
                                val result = if (requestLocationResult.lqkResponse.isSuccess) {
                                    logInfo(
                                        "disconnectReader",
                                        "initStripePay"
                                    )
                                    LogUtils.post {
                                        stripeReader?.stateText = requestLocationResult.data
                                        stripeReader?.initReader(context)
                                    }
                                    successResult()
                                } else {
                                    val errorMsg =
                                        if (TextUtils.isEmpty(requestLocationResult.lqkResponse.message))
                                            RootApplication.getAppResources()?.getString(R.string.pos_report_export_mail_no_network)
                                                ?: ""
                                        else
                                            requestLocationResult.lqkResponse.message

                                    errorResult(errorMsg)
                                }

                                continuation.resume(result)
                            }

                            override fun onFailure(e: TerminalException) {
                                cancelDisconnectTimer()

                                logError("disconnectReader", "onFailure", e)

                                stripePayCallBack?.showMessage("Disconnect reader failure")

                                // A failed disconnect returns the TerminalException's errorMessage
                                // with code 0, and the reader is not re-initialized.
                                continuation.resume(errorResult(e.errorMessage))
                            }
                        })
                    }
                } catch (e: Exception) {
                    AppLogger.logException(e)
                    // Exceptions thrown around the suspension become a failure with code 1 and the
                    // exception message, or "Other Error".
                    Result2(
                        ApiStatus(
                            false,
                            1,
                            e.message ?: "Other Error"
                        ), ""
                    )
                }
            }
        }
    }

    /**
     * 收款
     */
    private fun requestPayByReader(context: Context, payAmount: Long, orderNo: String) {
        // The listener is registered on the reader before requestPayment, so the paymentIntentId
        // the reader produces comes back here with this orderNo attached.
        setPaymentListener(object : MessageListener {
            override fun onMessage(paymentIntentId: String) {
                viewModelScope.launch {
                    try {
                        logInfo(
                            "StripeManager",
                            "requestPayServerRequest ->${stripeReader?.orderNo} $payAmount $orderNo $paymentIntentId"
                        )

                        // The reader is checked again before confirming with the server; if that
                        // check fails, the failure is reported and no server call is made.
                        val requestCheckInitResult = requestAndCheckInit(context)
                        if (!requestCheckInitResult.lqkResponse.isSuccess) {
                            stripePayCallBack?.onResult(requestCheckInitResult)
                        } else {
                            // Once an intent id exists and the reader is ready, the 60-second
                            // timer stops so a slow server confirmation is not answered with "Time
                            // out" as well.
                            cancelTimeOut()

                            RootApplication.getAppResources()?.apply {
                                stripePayCallBack?.showMessage(
                                    getString(R.string.payment_in_progress)
                                )
                            }

                            // payAmount is in hundredths and the server call takes a decimal: 1250
                            // becomes 12.5.
                            val requestPayResult = requestServerPayment(
                                context,
                                payAmount.div(100.0),
                                orderNo,
                                paymentIntentId
                            )

                            stripePayCallBack?.onResult(requestPayResult)
                        }
                    } catch (e: Exception) {
                        logError("StripeManager", "Request server payment exception", e)

                        stripePayCallBack?.onResult(
                            errorResult(
                                e.message ?: (RootApplication.getAppResources()?.getString(R.string.unknown_exception) ?: "")
                            )
                        )
                    }
                }
            }
        }, orderNo)

        RootApplication.getAppResources()?.apply {
            stripePayCallBack?.showMessage(
                getString(R.string.request_payment)
            )
        }

        // Starts collection on the reader; the outcome comes back asynchronously through the
        // listener registered above.
        stripeReader?.requestPayment(payAmount, orderNo)
    }

    /**
     * Starts a one-shot 60-second delay. onTick does nothing, and onFinish reports a failure with
     * code 0 and "Time out". Only cancelTimeOut stops it, which requestPayByReader and reset call.
     */
    private fun timeOutTick() {
        timeOutTimer.startDelay(timeOutMs, TimeUnit.MILLISECONDS, object : TimerUtil.TimerCallback {
            override fun onTick(millisUntilFinished: Long) {

            }

            override fun onFinish() {
                AppLogger.log("StripeManager", "initTimeOutTimer Time out")

                stripePayCallBack?.onResult(Result2(ApiStatus(false, 0, "Time out"), ""))
            }
        })
    }

    /**
     * 检查连接设备是否成功
     */
    fun isConnectedSuccess(): Boolean {
        val readerState = stripeReader?.status?.value ?: 0

        AppLogger.log("isConnectedSuccess", "readerState-> $readerState")

        // Connected only when a reader exists, its status is 3 or 5 (the same codes the observer
        // treats as success), and the Terminal SDK has a connectedReader. For example, status 5
        // with a null connectedReader gives false.
        return stripeReader != null && (readerState == 3 || readerState == 5)
                && Terminal.getInstance().connectedReader != null
    }

    fun isConnectionTypeSelected(selectedConnection: Int): Boolean {
        // The selection is mapped before comparing: selection 2 maps to 1, so it matches a current
        // connectionType of 1.
        return connectionType == connectionTypeOf(selectedConnection)
    }

    fun observeReaderState() {
        // Removing first keeps the single lazy observer from being added twice to the same status.
        removeReaderStateObserver()

        stripeReader?.status?.observeForever(observerConnectState)
    }

    fun removeReaderStateObserver() {
        stripeReader?.status?.removeObserver(observerConnectState)
    }

    fun logError(tag: String, message: String, e: Exception?) {
        // The message is logged with Terminal state through logInfo; a null exception adds nothing
        // else.
        logInfo(tag, message)

        if (e != null) {
            e.printStackTrace()

            AppLogger.logException(e)
        }
    }

    fun logInfo(tag: String, message: String) {
        // The message is suffixed with the SDK's connection status, payment status and whether a
        // reader is connected. If reading that state throws, the plain message and the exception
        // are logged instead.
        try {
            AppLogger.logImportant(
                tag,
                "$message connectionStatus->${Terminal.getInstance().connectionStatus} | paymentStatus->${Terminal.getInstance().paymentStatus} | connectedReader+${if (Terminal.getInstance().connectedReader == null) "null" else "not null"} "
            )
        } catch (e: Exception) {
            AppLogger.logImportant(tag, message)
            AppLogger.logException(e)
        }
    }

    fun reStartStripe(
        context: Context,
        deviceType: Int,
        onError: (String) -> Unit
    ) {
        // Detaching the observer and dropping the reader forces requestAndCheckInit to build a new
        // reader of the new type; for example, deviceType 0 maps to 0 and yields a
        // UsbStripeReader.
        viewModelScope.launch {
            try {
                removeReaderStateObserver()
                stripeReader = null
                connectionType = connectionTypeOf(deviceType)

                val requestCheckInitResult = requestAndCheckInit(context)
                if (!requestCheckInitResult.lqkResponse.isSuccess) {
                    // A blank error message is replaced by the localized unknown_exception text
                    // before onError is called.
                    val errorMsg = if (StringUtils.isBlank(requestCheckInitResult.lqkResponse.message)) {
                        RootApplication.appContext?.getString(R.string.unknown_exception) ?: ""
                    } else {
                        requestCheckInitResult.lqkResponse.message ?: ""
                    }

                    onError(errorMsg)
                }
            } catch (e: Exception) {
                AppLogger.logException(e)
                onError(e.message ?: "")
            }
        }
    }

    suspend fun requestServerPayment(
        context: Context,
        payAmount: Double,
        orderNo: String,
        paymentIntentId: String
    ): Result2<String> {
        // context is not used; the intent id, order number and decimal amount go to the presenter,
        // and its result is returned unchanged.
        return stripePresenter.requestStripeTerminalPay(paymentIntentId, orderNo, payAmount)
    }

    fun requestStripePay(
        context: Context,
        payAmount: Long,
        orderNo: String,
        mStripePayCallBack: TerminalActionListener?
    ) {
        viewModelScope.launch {
            stripePayCallBack = mStripePayCallBack
            try {
                stripePayCallBack?.showMessage("")

                // The timer is armed before connecting, so connecting, collecting and confirming
                // all share the same 60 seconds.
                timeOutTick()

                logInfo("StripeManager", "requestPayRequest ->$payAmount $orderNo")
                if (isConnectedSuccess()) {
                    logInfo("StripeManager", "requestPayRequest ->isConnectedSuccess")

                    requestPayByReader(context, payAmount, orderNo)
                } else {
                    logInfo("StripeManager", "requestPayRequest ->isNotConnectedSuccess")
                    // A one-shot callback that clears itself on the first status the observer
                    // sends, then either starts payment or reports that status as the result.
                    connectStateCallback = object : StatusCallback {
                        override fun onStatus(lqkResponse: ApiStatus) {
                            connectStateCallback = null
                            if (lqkResponse.isSuccess) {
                                logInfo(
                                    "StripeManager",
                                    "requestPayRequest ->stripeConnectState isSuccess"
                                )
                                requestPayByReader(context, payAmount, orderNo)
                            } else {
                                logInfo(
                                    "StripeManager",
                                    "requestPayRequest ->stripeConnectState isFail"
                                )
                                stripePayCallBack?.onResult(Result2(lqkResponse, ""))
                            }
                        }
                    }

                    val requestCheckInitResult = requestAndCheckInit(context)

                    logInfo(
                        "StripeManager",
                        "requestPayRequest ->requestAndCheckInit $requestCheckInitResult"
                    )

                    // Three outcomes: failure clears the callback and reports it; success with
                    // code 1 means already connected, so payment starts now; success with code 0
                    // keeps the callback so the observer can start payment once the reader
                    // connects.
                    if (!requestCheckInitResult.lqkResponse.isSuccess) {
                        logInfo("StripeManager", requestCheckInitResult.lqkResponse.message)
                        //初始化失败
                        connectStateCallback = null

                        stripePayCallBack?.onResult(requestCheckInitResult)
                    } else if (requestCheckInitResult.lqkResponse.isSuccess
                        && requestCheckInitResult.lqkResponse.code == 1
                    ) {
                        //连接成功
                        connectStateCallback = null
                        requestPayByReader(context, payAmount, orderNo)
                    }
                }
            } catch (e: Exception) {
                logError("StripeManager", e.message ?: "", e)

                stripePayCallBack?.onResult(
                    errorResult(
                        e.message ?: (RootApplication.getAppResources()!!.getString(
                            R.string.unknown_exception
                        ))
                    )
                )
            }
        }
    }

    fun reset() {
        cancelTimeOut()

        // Detaching the listener and blanking orderNo means a later intent id from the reader is
        // no longer turned into a server payment.
        setPaymentListener(null, "")
        stripePayCallBack = null
    }

    fun setPaymentListener(listener: MessageListener?, orderNo: String?) {
        stripeReader?.paymentCallback = listener

        stripeReader?.orderNo = orderNo
    }

    fun cancelDisconnectTimer() {
        stripeReader?.cancelDisconnectTimer()
    }

    fun cancelTimeOut() {
        timeOutTimer.cancel()
    }

    fun cancelStripePay() {
        // The reader's collect cancelable is cleared whether the cancel succeeds or fails, and the
        // outcome is only logged.
        viewModelScope.launch {
            stripeReader?.cancelCollectPayment(object : Callback {
                override fun onSuccess() {
                    stripeReader?.clearCollectCancelable()

                    logInfo("StripeManager", "Cancel onSuccess")
                }

                override fun onFailure(e: TerminalException) {
                    stripeReader?.clearCollectCancelable()

                    logError("StripeManager", "Cancel onFailure", e)
                }
            })
        }
    }

    /**
     * 切换设备
     */
    @Synchronized
    fun changeConnection(selectedConnection: Int, forceChange: Boolean, callback: Callback) {
        // The selection goes through connectionTypeOf, so selections 1 and 2 both give type 1.
        val newConnectType = connectionTypeOf(selectedConnection)

        logInfo("StripeReader", "changeConnectionBBPOS $newConnectType")

        // Nothing happens unless the type actually changes or forceChange is set. For example,
        // with connectionType 1 and selection 2, nothing happens unless forced. The callback is
        // not called in that case either.
        if (connectionType != newConnectType || forceChange) {
            logInfo("StripeReader", "need changeConnectionBBPOS $newConnectType")

            connectionType = newConnectType
            stripePayCallBack?.showMessage("Disconnect reader")

            // The new type is stored before disconnecting, so the next requestAndCheckInit builds
            // that type once the old reader is dropped.
            disconnectReader(callback)
        }
    }

    /**
     * Failure with code 0 and an empty data string; callers read only isSuccess, code and message.
     */
    fun errorResult(msg: String): Result2<String> {
        return Result2(
            ApiStatus(
                false,
                0,
                msg
            ), ""
        )
    }

    /**
     * Success with code 0, which requestStripePay reads as "initialization started, wait for the
     * status observer" rather than "already connected".
     */
    fun successResult(): Result2<String> {
        return Result2(
            ApiStatus(
                true,
                0,
                ""
            ), ""
        )
    }

    fun disconnectReader(callback: Callback) {
        try {
            // With no reader, the callback succeeds at once so callers can continue; an exception
            // from the disconnect is only logged, and the callback is not called.
            if (stripeReader != null) {
                stripeReader?.disconnectReader2(callback)
            } else {
                callback.onSuccess()
            }
        } catch (e: Exception) {
            logError("StripeManager", e.message ?: "", e)
        }
    }

    /**
     * Maps the selected device to a connection type: 0 stays 0, anything else becomes 1.
     */
    fun connectionTypeOf(selectedConnection: Int): Int {
        return when (selectedConnection) {
            0 -> 0
            else -> 1
        }
    }

    fun getDiscoveredReaders(): List<Reader> {
        // Returns the current value of the reader's discovered-readers LiveData, or an empty list
        // when there is no reader or no value yet.
        return stripeReader?.getDiscoveredReaders()?.let{
            it.value
        } ?: arrayListOf()
    }

    fun initStripe(context: Context, selectedDevice: Int, stripeBBPOSSerialNumber: String) {
        viewModelScope.launch {
            try {
                // Runs only while readerSerialNumber is blank, so only the first successful call
                // fetches location data and initializes the Terminal SDK; later calls change
                // neither connectionType nor bbposSerialNumber.
                if (StringUtils.isBlank(readerSerialNumber)) {
                    connectionType = connectionTypeOf(selectedDevice)
                    bbposSerialNumber = stripeBBPOSSerialNumber

                    val requestLocationResult = stripePresenter.requestStripeLocation()

                    if (requestLocationResult.lqkResponse.isSuccess) {
                        logInfo("disconnectReader", "isStripeReaderNull initStripePay")

                        readerSerialNumber = requestLocationResult.data
                        // initStripePay only initializes the Terminal SDK; the reader itself is
                        // built later in requestAndCheckInit.
                        initStripePay(context)
                    }
                }
            } catch (e: Exception) {
                AppLogger.logException(e)
            }
        }
    }

    /**
     * These one-line members delegate to the methods above, so they behave exactly as those
     * methods do, including launching coroutines where the target does.
     */
    fun startPayment(context: Context, payAmount: Long, orderNo: String, listener: TerminalActionListener?) = requestStripePay(context, payAmount, orderNo, listener)
    fun cancelPayment() = cancelStripePay()
    fun endPayment() = reset()
    fun setListener(listener: TerminalActionListener?) { stripePayCallBack = listener }
    fun setTerminalActionListener(listener: TerminalActionListener?) = setListener(listener)
    fun setLocationCallback(listener: TerminalActionListener?) = setListener(listener)
    fun getTerminalActionListener() = stripePayCallBack
    fun setReadersCallback(callback: ReadersCallback?) { readerCallback = callback }
    fun getReadersCallback() = readerCallback
    fun isCallbackAttached() = readerCallback != null
    fun getSavedSerial() = bbposSerialNumber
    fun saveSerialNumber(serialNumber: String) { bbposSerialNumber = serialNumber }
    fun getReaders() = getDiscoveredReaders()
    fun isCurrentConnectionType(selectedConnection: Int) = isConnectionTypeSelected(selectedConnection)
    /**
     * Despite its name, this overload calls changeConnection, which disconnects only when the
     * mapped type differs or forceChange is true.
     */
    fun disconnectReader(selectedConnection: Int, forceChange: Boolean, callback: Callback) = changeConnection(selectedConnection, forceChange, callback)
    fun startDiscovery(context: Context, deviceType: Int, onError: (String) -> Unit) = reStartStripe(context, deviceType, onError)
    fun connectReader(context: Context, selectedDevice: Int, serialNumber: String) = initStripe(context, selectedDevice, serialNumber)
    fun initStripe(context: Context) = initStripePay(context)
    fun logMessage(tag: String, message: String) = logInfo(tag, message)
    fun createError(msg: String) = errorResult(msg)

    /**
     * Drops the current reader after its disconnect has answered: its timers and discovery stop and
     * its status is no longer observed, so the next discovery starts with a new reader.
     */
    fun resetReader() {
        stripeReader?.cancelDisconnectTimer()
        cancelDiscovery()
        removeReaderStateObserver()
        stripeReader = null
    }

    /**
     * Stops the current reader's discovery and its search timeout.
     */
    fun cancelDiscovery() {
        stripeReader?.cancelSearchTimer()
        stripeReader?.cancelDiscovery(object : Callback {
            override fun onSuccess() {
                logInfo("StripeManager", "Cancel discovery onSuccess")
            }

            override fun onFailure(e: TerminalException) {
                logError("StripeManager", "Cancel discovery onFailure", e)
            }
        })
    }

    fun initStripePay(context: Context) {
        // Initialization runs once per process; later calls find the SDK initialized and skip it.
        // It passes the log level, a StripeTokenProvider and the logging listener.
        if (!Terminal.isInitialized()) {
            logInfo("initStripePay", "isInitialized")

            Terminal.initTerminal(
                context,
                logLevel,
                StripeTokenProvider(),
                terminalListener
            )
        }

        Terminal.getInstance()
    }
}
