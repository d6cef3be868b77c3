/*
 * Runs a Stripe Terminal card-present payment on a reader: it discovers readers, picks one for the
 * subclass to connect, then creates, collects and processes a PaymentIntent. initReader starts
 * discovery. The DiscoveryListener updates arrive in onUpdateDiscoveredReaders, which chooses a
 * reader and hands it to connectReader. requestPayment creates the intent, and its callback chains
 * into startCollectPayment, then CollectPaymentCallback, then ProcessPaymentCallback. The state
 * shared across these steps is the status LiveData, orderNo, the discovery and collect Cancelables
 * and two timers. Errors go through showError, which both shows the text and sends an error result
 * to StripeManager's terminal action listener.
 */
package com.ixsalia.pay.stripe

import android.content.Context
import androidx.lifecycle.MutableLiveData
import app.config.ShopSettings
import app.logging.AppLogger
import app.util.StringUtils
import com.google.gson.Gson
import com.ixsalia.common.FlavorChecker
import com.ixsalia.common.base.BaseUtils
import com.ixsalia.common.base.RootApplication
import com.ixsalia.common.util.TimerUtil
import com.ixsalia.pay.R
import com.stripe.stripeterminal.Terminal
import com.stripe.stripeterminal.external.callable.Callback
import com.stripe.stripeterminal.external.callable.Cancelable
import com.stripe.stripeterminal.external.callable.DiscoveryListener
import com.stripe.stripeterminal.external.callable.PaymentIntentCallback
import com.stripe.stripeterminal.external.models.CardPresentParameters
import com.stripe.stripeterminal.external.models.CollectConfiguration
import com.stripe.stripeterminal.external.models.DiscoveryConfiguration
import com.stripe.stripeterminal.external.models.PaymentIntent
import com.stripe.stripeterminal.external.models.PaymentIntentParameters
import com.stripe.stripeterminal.external.models.PaymentMethodOptionsParameters
import com.stripe.stripeterminal.external.models.Reader
import com.stripe.stripeterminal.external.models.TerminalException
import java.util.HashMap
import java.util.concurrent.TimeUnit

abstract class StripeReader : DiscoveryListener {

    /**
     * 15000 ms after disconnectReader2, the stored disconnect callback is told onSuccess even if
     * Terminal has not answered.
     */
    private val disconnectTimeoutMs = 15000L
    private val searchTimeoutMs = 30 * 1000L

    fun getStatus() = status
    @JvmField
    var status = MutableLiveData<Int>(0)

    fun getDiscoveredReaders() = discoveredReaders
    @JvmField
    protected val discoveredReaders = MutableLiveData<List<Reader>>(emptyList())

    /**
     * Set by startCollectPayment and cleared once collection succeeds; while null,
     * cancelCollectPayment does nothing.
     */
    private var collectCancelable: Cancelable? = null
    private var paymentIntent: PaymentIntent? = null
    @JvmField
    var paymentCallback: MessageListener? = null

    @JvmField
    var orderNo: String? = null
    /**
     * Set only when a saved serial exists; the serial, or the reader id if the serial is null.
     */
    private var connectSerialNumber: String? = null
    @JvmField
    var stateText = ""
    private val searchTimer by lazy { TimerUtil() }
    private val disconnectTimer by lazy { TimerUtil() }

    /**
     * Read when the disconnect timer fires, so clearing it through cancelDisconnectTimer leaves
     * that timeout nothing to call.
     */
    private var disconnectCallback: Callback? = null

    private var discoveryCancelable: Cancelable? = null

    fun initReader(context: Context) {
        // The status is reset, and the search timeout starts before discovery when no reader is
        // connected, so the 30 s also covers a discovery that never reports.
        status.value = 0
        StripeManager.instance.initStripe(context)
        if (Terminal.getInstance().connectedReader == null) {
            startSearchTimer()
        }
        discoverReaders(createDiscoveryConfiguration())
    }

    private fun startSearchTimer() {
        searchTimer.startDelay(
            searchTimeoutMs,
            TimeUnit.MILLISECONDS,
            object : TimerUtil.TimerCallback {
                override fun onTick(millisUntilFinished: Long) = Unit
                override fun onFinish() {
                    // Read before the timer is cancelled; a null value counts as 0, which gives
                    // the not-found error.
                    val statusValue = status.value ?: 0
                    cancelSearchTimer()
                    // 超时：状态不是 3 或 5 时提示未找到设备
                    if (statusValue != 3 &&
                        statusValue != 5
                    ) {
                        // If resources are unavailable, the elvis return skips both the message
                        // and the error result.
                        showError(
                            RootApplication.getResources()?.getString(R.string.device_not_found)
                                ?: return
                        )
                    }
                }
            })
    }

    /**
     * Subclasses supply the log tag, the discovery configuration and the connection step;
     * connectReader receives the reader chosen in onUpdateDiscoveredReaders.
     */
    abstract fun getLogTag(): String
    abstract fun createDiscoveryConfiguration(): DiscoveryConfiguration
    abstract fun connectReader(reader: Reader)
    fun logMessage(tag: String, str: String) {
        StripeManager.instance.logMessage(tag, str)
    }

    val isCallbackAttached: Boolean
        get() = StripeManager.instance.isCallbackAttached()

    /**
     * Checks run in order: a blank orderNo or a missing trade_no only logs and returns without
     * telling the listener, while a mismatch, e.g. orderNo "A1" against trade_no "A2", sends
     * "Abnormal payment order no". Only a match passes the intent id to paymentCallback.
     */
    private class ProcessPaymentCallback(private val reader: StripeReader) : PaymentIntentCallback {

        override fun onSuccess(paymentIntent: PaymentIntent) {
            reader.logMessage(
                "processPaymentCallback",
                "onSuccess ->${paymentIntent.id} ${reader.orderNo}"
            )
            reader.logMessage(
                "processPaymentCallback", "paymentIntent -> ${
                    Gson().toJson(
                        paymentIntent
                    )
                }"
            )

            if (StringUtils.isBlank(reader.orderNo)) {
                reader.logMessage("payOrderNo", "payOrderNo  == null ")
                return
            }

            // Null metadata or an absent key both become "", which the blank check then rejects.
            val tradeNo = paymentIntent.metadata?.get("trade_no") ?: ""
            if (StringUtils.isBlank(tradeNo)) {
                reader.logMessage("tradeNo", "tradeNo  == null ")
                return
            }
            if (reader.orderNo != tradeNo) {
                reader.logMessage("orderNo error", "${reader.orderNo} != $tradeNo ")
                StripeManager.instance.getTerminalActionListener()?.onResult(
                    StripeManager.instance.createError("Abnormal payment order no"))
                return
            }
            // A null callback is only logged; the safe call below then delivers nothing.
            if (reader.paymentCallback == null) {
                reader.logMessage("processPaymentCallback", "stripeCallBack  == null ")
            }
            // An exception thrown by the listener is turned into an error message via showError
            // instead of escaping into the Terminal callback.
            try {
                reader.paymentCallback?.onMessage(paymentIntent.id)
            } catch (e: Exception) {
                reader.showError(e.message ?: "")
                e.printStackTrace()
                AppLogger.logException(e)
            }
        }

        override fun onFailure(e: TerminalException) {
            reader.showError(e.errorMessage)
            reader.logMessage("processPaymentCallback", "onFailure")
            e.printStackTrace()
            AppLogger.logException(e)
        }
    }

    /**
     * On success it logs card details, cancels the action listener, starts processPayment with the
     * shared process callback and drops collectCancelable because collection is over. On failure
     * it shows and logs the error.
     */
    private class CollectPaymentCallback(private val reader: StripeReader) : PaymentIntentCallback {

        override fun onSuccess(paymentIntent: PaymentIntent) {
            reader.logMessage("collectPaymentMethodCallback", "onSuccess")
            reader.logMessage(
                "getPaymentType", "paymentIntent -> ${
                    Gson().toJson(
                        paymentIntent
                    )
                }"
            )
            // Reading brand and country is wrapped so a failure there cannot stop processing
            // below.
            try {
                val brand = paymentIntent.paymentMethod?.cardPresentDetails?.brand ?: ""
                val country = paymentIntent.paymentMethod?.cardPresentDetails?.country ?: ""
                reader.logMessage("getPaymentType", "brand $brand | country $country")
            } catch (e: Exception) {
                AppLogger.logException(e)
            }
            StripeManager.instance.getTerminalActionListener()?.cancel()
            Terminal.getInstance().processPayment(
                paymentIntent,
                reader.processPaymentCallback
            )
            reader.setCollectCancelable(null)
        }

        override fun onFailure(e: TerminalException) {
            reader.showError(e.errorMessage)
            reader.logMessage(
                "collectPaymentMethodCallback",
                "onFailure${
                    if (StripeManager.instance.getTerminalActionListener() == null) {
                        "null"
                    } else "not null"
                }"
            )
            reader.logError(e.errorMessage, e)
        }
    }

    /**
     * One lazily created instance per reader serves every payment, so orderNo and paymentCallback
     * are read when processing succeeds, not when the payment was requested.
     */
    private val processPaymentCallback: ProcessPaymentCallback by lazy {
        ProcessPaymentCallback(
            this
        )
    }

    private val collectPaymentCallback: CollectPaymentCallback by lazy {
        CollectPaymentCallback(
            this
        )
    }

    /**
     * Keeps the Cancelable so cancelCollectPayment can stop the collection.
     * updatePaymentIntent(true) asks Terminal to attach the collected method to the intent, and
     * the action listener is dismissed once collection has started.
     */
    fun startCollectPayment(paymentIntent: PaymentIntent) {
        val collectConfig = CollectConfiguration.Builder()
            .updatePaymentIntent(true)
            .build()

        this.paymentIntent = paymentIntent
        this.collectCancelable = Terminal.getInstance()
            .collectPaymentMethod(
                paymentIntent,
                collectPaymentCallback,
                collectConfig
            )

        StripeManager.instance.getTerminalActionListener()?.dismiss()
    }

    /**
     * onFinish fetches the callback at fire time, so a callback cleared in the meantime is not
     * invoked.
     */
    private fun startDisconnectTimer() {
        disconnectTimer.startDelay(
            disconnectTimeoutMs,
            TimeUnit.MILLISECONDS,
            object : TimerUtil.TimerCallback {
                override fun onTick(millisUntilFinished: Long) = Unit
                override fun onFinish() {
                    AppLogger.logInfo(getLogTag(), "initDisconnectReaderTimeOutTimer Time out")
                    getDisconnectCallback()?.onSuccess()
                }
            })
    }

    fun getSavedReaderSerial() = StripeManager.instance.getSavedSerial()

    /**
     * @param amount 支付金额
     * @param orderNo 交易订单号，作为 trade_no 写入 metadata
     */
    fun requestPayment(amount: Long, orderNo: String) {
        // Stripe amounts are in the smallest currency unit, so with the fixed "sgd" currency an
        // amount of 1050 means 10.50 SGD.
        logInfo("requestStripePay ->$amount ${orderNo}")

        val cardPresentParameters = CardPresentParameters.Builder().build()

        val paymentMe = PaymentMethodOptionsParameters.Builder()
            .setCardPresentParameters(cardPresentParameters).build()

        val meta = HashMap<String, String>()
        meta["trade_no"] = orderNo

        val flavorChecker = FlavorChecker.instance
        // Chain-store builds tag the metadata with type CHAIN_ORDER and skip on_behalf_of; other
        // builds charge on behalf of the shop's bound Stripe account.
        if (flavorChecker.isChainStore()) {
            meta["type"] = "CHAIN_ORDER"
        }


        val pmBuilder = PaymentIntentParameters.Builder()
            .setAmount(amount)
            .setCurrency("sgd")

        if (!flavorChecker.isChainStore()) {
            pmBuilder.setOnBehalfOf(ShopSettings.instance.stripePayAccountBinding)
        }

        val pi = pmBuilder.setDescription(BaseUtils.getShopName())
            .setMetadata(meta)
            .setPaymentMethodOptionsParameters(paymentMe)
            .build()

        // Success shows the pay prompt, then starts collection; failure posts status 2 and reports
        // the error.
        Terminal.getInstance().createPaymentIntent(pi, object : PaymentIntentCallback {
            override fun onSuccess(paymentIntent: PaymentIntent) {
                RootApplication.getResources()?.let {
                    showMessage(it.getString(R.string.please_make_payment))
                }
                logMessage("requestStripePay", "onSuccess")
                startCollectPayment(paymentIntent)
            }

            override fun onFailure(e: TerminalException) {
                logMessage("requestStripePay", "onFailure")
                // postValue is used because this callback may run off the main thread, where
                // setting value directly is not allowed.
                status.postValue(2)
                e.printStackTrace()
                AppLogger.logException(e)
                showError(e.errorMessage)
            }
        })
    }

    fun getOrderNo(): String? {
        return orderNo
    }

    fun cancelSearchTimer() {
        searchTimer.cancel()
    }

    fun cancelDisconnectTimer() {
        disconnectCallback = null
        disconnectTimer.cancel()
    }

    fun getDisconnectCallback(): Callback? {
        return disconnectCallback
    }

    /**
     * The same callback goes to Terminal and to the timeout, so it can be reached through either
     * path.
     */
    fun disconnectReader2(callback: Callback) {
        this.disconnectCallback = callback
        startDisconnectTimer()
        Terminal.getInstance().disconnectReader(callback)
    }

    /**
     * Without an active collection this does nothing and the callback is never called.
     */
    fun cancelCollectPayment(callback: Callback) {
        collectCancelable?.cancel(callback)
    }

    fun cancelDiscovery(callback: Callback) {
        // Does nothing, and never calls the callback, when no discovery is running.
        discoveryCancelable?.cancel(callback)
    }

    fun clearCollectCancelable() {
        collectCancelable = null
    }

    protected fun setCollectCancelable(cancelable: Cancelable?) {
        collectCancelable = cancelable
    }

    fun getPaymentCallback(): MessageListener? {
        return paymentCallback
    }

    fun setPaymentCallback(callback: MessageListener?) {
        this.paymentCallback = callback
    }

    fun logError(info: String, tr: Exception?) {
        StripeManager.instance.logError(getLogTag(), info, tr)
    }

    fun logInfo(info: String) {
        logMessage(getLogTag(), info)
    }

    fun setOrderNo(orderNo: String?) {
        this.orderNo = orderNo
    }

    fun getStateText(): String {
        return stateText
    }

    /**
     * Shows the text and also reports it as an error result, whereas showMessage only shows it.
     */
    fun showError(msg: String) {
        showMessage(msg)
        StripeManager.instance.getTerminalActionListener()?.onResult(
            StripeManager.instance.createError(msg))
    }

    /**
     * Forwards to StripeManager's readers callback when one is registered.
     */
    fun notifyReadersFound(readers: List<Reader>) {
        StripeManager.instance.getReadersCallback()?.onReadersReceived(readers)
    }

    fun setDiscoveryCancelable(discoveryCancelable: Cancelable?) {
        this.discoveryCancelable = discoveryCancelable
    }

    fun setStateText(stateText: String) {
        this.stateText = stateText
    }

    fun showMessage(msg: String) {
        StripeManager.instance.getTerminalActionListener()?.showMessage(msg)
    }

    /**
     * Starts only when no discovery is running and no reader is connected, and passes this object
     * as the listener so updates reach onUpdateDiscoveredReaders. Both outcomes clear
     * discoveryCancelable so a later call can start again.
     */
    fun discoverReaders(config: DiscoveryConfiguration) {
        if (discoveryCancelable == null && Terminal.getInstance().connectedReader == null) {
            StripeManager.instance.getTerminalActionListener()?.showMessage("Discover readers")
            discoveryCancelable = Terminal.getInstance().discoverReaders(config, this,
                object : Callback {
                    override fun onFailure(e: TerminalException) {
                        setDiscoveryCancelable(null)
                        // Status is posted only when StripeManager has no callback attached; the
                        // message and error are reported either way.
                        if (!isCallbackAttached) {
                            status.postValue(-2)
                        }
                        showError(e.errorMessage)
                        logInfo("Discover readers failed")
                        e.printStackTrace()
                        AppLogger.logException(e)
                    }

                    override fun onSuccess() {
                        setDiscoveryCancelable(null)
                        // A finished discovery stops the search timeout, so it will not report the
                        // device as not found afterwards.
                        cancelSearchTimer()
                        if (!isCallbackAttached) {
                            status.postValue(-1)
                        }
                        showMessage("Discover readers succeeded")
                        logInfo("discoverReaders succeeded")
                    }
                })
        }
    }

    /**
     * A non-empty list is shown, posted and used to pick a reader: with saved serial "S2" and
     * readers S1, S2 it connects S2, and with saved "S9" it falls back to S1. If several readers
     * match, the last one wins because the loop never breaks.
     */
    override fun onUpdateDiscoveredReaders(readers: List<Reader>) {
        logMessage("onUpdateDiscoveredReaders", "readers size ${readers.size}")
        if (readers.isNotEmpty()) {
            RootApplication.getResources()?.getString(R.string.devices_detected)?.let {
                showMessage(it)
            }
            discoveredReaders.postValue(readers)
            try {
                logMessage(
                    "onUpdateDiscoveredReaders",
                    "connectReadersAction -> ${Gson().toJson(readers[0].rawReaderData)} "
                )
                logMessage(
                    "onUpdateDiscoveredReaders",
                    "connectReadersActionJson -> ${
                        Gson().toJson(readers[0])
                    } "
                )

                if (isCallbackAttached) {
                    AppLogger.logImportant(
                        "onUpdateDiscoveredReaders",
                        "stripeDeviceCallBack true->  ${
                            if (StripeManager.instance.getReadersCallback() == null) {
                                "null"
                            } else "not null"
                        } "
                    )
                }
                logMessage(
                    "onUpdateDiscoveredReaders",
                    "stripeDeviceCallBack false ${getSavedReaderSerial()}"
                )

                // 逻辑
                // 1. 没有保存的 Serial 时连接第一台设备。
                // 2. 有保存的 Serial 时按 Serial 匹配，找不到则连接第一台设备。
                var deviceFind: Reader? = null
                if (StringUtils.isBlank(getSavedReaderSerial())) {
                    connectReader(readers[0])
                } else {
                    // Always true here, as this branch runs only for a non-empty list.
                    if (readers.isNotEmpty()) {
                        for (reader in readers) {
                            if (reader.serialNumber == getSavedReaderSerial()) {
                                deviceFind = reader
                            }
                        }
                    }
                    if (deviceFind == null) {
                        connectSerialNumber = readers[0].serialNumber ?: readers[0].id
                        connectReader(readers[0])
                    } else {
                        connectSerialNumber = deviceFind.serialNumber ?: deviceFind.id
                        connectReader(deviceFind)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                AppLogger.logException(e)
            }
        } else {
            // An empty list only shows a message, without an error result, and nothing is shown if
            // resources are unavailable.
            showMessage(
                RootApplication.getResources()?.getString(R.string.device_not_found)
                    ?: return)
        }
    }
}
