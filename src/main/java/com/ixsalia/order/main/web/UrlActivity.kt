/*
 * Hosts a web page in a WebView and lets the page's JavaScript, through the "ixsalia" bridge,
 * close the screen, print takeaway orders and run card-terminal payments. Printer state comes from
 * the saved printer selections and the shared PrintManager. onStart loads the selections and
 * connects them, USB attach and detach broadcasts repeat that, connection results return through
 * the observer, and finished print jobs from the event center trigger a reconnect while the
 * activity is resumed. A payment shows a waiting dialog, updates it from the terminal listener's
 * callbacks on the main scope, and reports the outcome to the page by evaluating
 * stripePayCallback.
 */
package com.ixsalia.order.main.web

import android.annotation.SuppressLint
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.Window
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import com.ixsalia.common.BaseActivity
import com.ixsalia.common.base.RootApplication
import com.ixsalia.order.R
import com.ixsalia.order.databinding.ActivityWebUrlBinding
import com.ixsalia.order.main.confirm.dialog.WaitingCancelDialog
import com.ixsalia.pay.stripe.StripeManager
import com.ixsalia.pay.stripe.TerminalActionListener
import com.ixsalia.print.PrinterSelection
import com.ixsalia.print.PrintJobFactory
import com.ixsalia.print.model.PrintJob
import com.ixsalia.print.model.PrintManager
import com.ixsalia.print.model.PrinterHandle
import com.ixsalia.print.orders.TakeawayOrderDetail
import com.ixsalia.print.usage.PrinterSelections
import com.ixsalia.util.webview.ProgressWebChromeClient
import app.logging.AppLogger
import app.util.StringUtils
import app.util.ToastUtils
import callback.WaitingCallback
import result.Result2
import event.EventCenter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import org.json.JSONObject

/**
 * Implementing CoroutineScope with a MainScope context makes every bare launch in this class run
 * on the main thread, including launches started from JavaScript bridge threads or terminal
 * callbacks.
 */
@SuppressLint("SetJavaScriptEnabled")
class UrlActivity : BaseActivity(), CoroutineScope {

    companion object {

        /**
         * Custom action that the receiver treats as a USB permission result, reading EXTRA_DEVICE
         * and EXTRA_PERMISSION_GRANTED from the intent.
         */
        private const val ACTION_USB_PERMISSION = "com.ixsalia.USB_PERMISSION"
    }

    /**
     * Assigned in onCreate by setContentView, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ActivityWebUrlBinding

    private val tag = "UrlActivity"

    /**
     * Created on the first showPayDialog call and reused for every later payment in this activity.
     */
    private var payDialog: WaitingCancelDialog? = null

    /**
     * Null until loadPrinterSelections runs, and null again if the selections source returns null;
     * connecting and lookup then do nothing.
     */
    private var printerSelections: ArrayList<PrinterSelection>? = null

    /**
     * Assigned in onCreate before the USB receiver is registered, so the non-null assertions in
     * connectSelectedPrinters hold for receiver callbacks and onStart.
     */
    private var printManager: PrintManager? = null

    private var showTitleBar = true

    private var returnDirectly = false

    private val scope = MainScope()

    override val coroutineContext: CoroutineContext get() = scope.coroutineContext

    private val urlCommonPresenter by lazy { UrlCommonPresenter() }

    /**
     * 打印机连接结果回调
     */
    private val connectionResultObserver = PrintManager.PrinterConnectionObserver { identifier, success ->
        onPrinterConnectionResult(identifier, success)
    }

    private var usbReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent) {
            try {
                val action = intent.action

                // On attach the selection list and each printer's connected flag are reloaded
                // before reconnecting; on detach the existing list is reconnected unchanged.
                if (UsbManager.ACTION_USB_DEVICE_ATTACHED == action) {
                    loadPrinterSelections()
                    connectSelectedPrinters()
                    onUsbStateChanged()
                } else if (UsbManager.ACTION_USB_DEVICE_DETACHED == action) {
                    connectSelectedPrinters()
                    onUsbStateChanged()
                }

                // A permission result only counts when it carries a device and the granted flag is
                // true; a missing flag defaults to false.
                if (ACTION_USB_PERMISSION == action) {
                    val usbDevice = intent.getParcelableExtra<UsbDevice>(UsbManager.EXTRA_DEVICE)
                    if (usbDevice != null) {
                        if (intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)) {
                            onUsbStateChanged()
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Window features have to be requested before setContentView installs the content, or the
        // framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        binding =
            DataBindingUtil.setContentView(this, R.layout.activity_web_url)
        // Set before registerUsbReceiver so that a broadcast arriving right away finds the print
        // manager.
        printManager = PrintManager.INSTANCE
        registerUsbReceiver()
        initWebView()
        initTitleBar()
    }

    @SuppressLint("JavascriptInterface")
    fun initTitleBar() {
        val title = intent.getStringExtra("title")
        showTitleBar = intent.getBooleanExtra("isShowTitleBar", true)
        returnDirectly = intent.getBooleanExtra("isReturnDirectly", false)
        findViewById<TextView>(R.id.tv_title_hint).text = title
        if (!showTitleBar) {
            binding.titleView.visibility = View.GONE
        } else {
            binding.titleView.visibility = View.VISIBLE
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    fun initWebView() {
        //仅在可调试构建中启用
        WebView.setWebContentsDebuggingEnabled((applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0);

        binding.webView.setProgressListener(object : ProgressWebChromeClient.ProgressListener {
            override fun onProgress(v: WebView?, newProgress: Int) {
                // The page stays hidden behind the loading view until loading completes; for
                // example, progress 60 shows the loading view and 100 shows the page.
                if (newProgress < 100) {
                    binding.loadingView.visibility = View.VISIBLE;
                    binding.webView.visibility = View.GONE;
                } else {
                    binding.loadingView.visibility = View.GONE;
                    binding.webView.visibility = View.VISIBLE;
                }
            }
        })

        //在webView的设置中启用JavaScript
        binding.webView.settings.javaScriptEnabled = true;

        //注册对Android的JavaScript接口
        binding.webView.addJavascriptInterface(this, "ixsalia");

        val userAgent = binding.webView.settings.userAgentString;
        Log.i("UserAgent", "User Agent:" + userAgent);
        // The suffix is appended with no separator, so an agent ending in "Safari/537.36" becomes
        // "Safari/537.36kiosk".
        binding.webView.settings.userAgentString = userAgent + "kiosk";

        // A missing requestUrl extra loads an empty URL.
        binding.webView.loadUrl(intent.getStringExtra("requestUrl") ?: "")
    }

    private fun registerUsbReceiver() {
        val intentFilter = IntentFilter()
        intentFilter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED)
        intentFilter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED)
        intentFilter.addAction(ACTION_USB_PERMISSION)
        intentFilter.addAction("pos_activity_change_data_cardreader")
        // RECEIVER_NOT_EXPORTED keeps broadcasts sent by other apps from reaching this receiver.
        registerReceiver(usbReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED)
        onUsbStateChanged()
    }

    private fun onUsbStateChanged() {
    }

    /**
     * 加载打印机选择列表
     */
    private fun loadPrinterSelections() {
        try {
            val printerSelections = PrinterSelections.getInstance(this)
            val printManager = PrintManager.INSTANCE
            val selectedPrinters = printerSelections.getSelections()
            this.printerSelections = selectedPrinters
            // The field is already overwritten with null at this point, so later connects skip it.
            if (selectedPrinters == null) return
            for (selection in selectedPrinters) {
                val printer = selection.printer
                // Each printer's connected flag is refreshed from the print manager before any
                // reconnect.
                printer.isConnected = printManager.isConnected(printer)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Scans the selections in order and returns the print manager's handle for the first
     * identifier match; returns null when there is no list, no match or an exception.
     */
    private fun findPrinterByIdentifier(identifier: String): PrinterHandle? {
        try {
            if (printerSelections != null) {
                for (selection in printerSelections!!) {
                    if (identifier == selection.printer.identifier) {
                        return PrintManager.INSTANCE.getPrinter(selection.printer)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return null
    }

    /**
     * 连接已选中的打印机
     */
    private fun connectSelectedPrinters() {
        // The observer is set before connecting so that results from these connect calls reach
        // onPrinterConnectionResult.
        printManager!!.setPrinterConnectionResultObserver(connectionResultObserver)

        if (printerSelections != null) {
            for (selection in printerSelections!!) {
                printManager!!.connect(selection.printer)
            }
        }
    }

    /**
     * 通过连接结果回调处理已选择的打印机连接结果
     */
    private fun onPrinterConnectionResult(identifier: String, connected: Boolean) {
        val printer = findPrinterByIdentifier(identifier)
        printer?.setConnected(connected)
    }

    /**
     * 打印任务完成后重新连接已选择的打印机
     */
    private fun onPrinterEventReceived(event: PrintJob) {
        // Only finished jobs cause a reconnect of every selected printer; unfinished job events
        // are ignored.
        if (event.isFinished) {
            connectSelectedPrinters()
        }
    }

    override fun onStart() {
        super.onStart()
        loadPrinterSelections()
        connectSelectedPrinters()
    }

    override fun onResume() {
        super.onResume()
        // Print events are received only between onResume and onPause; registering null in onPause
        // removes this listener.
        EventCenter.getInstance().register {
            onPrinterEventReceived(it)
        }
    }

    override fun onPause() {
        EventCenter.getInstance().register(null)
        super.onPause()
    }

    override fun onDestroy() {
        // Clearing the observer stops connection results from reaching this destroyed activity.
        printManager?.setPrinterConnectionResultObserver(null)
        try {
            // The catch covers unregisterReceiver throwing when the receiver is not registered.
            unregisterReceiver(usbReceiver)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        super.onDestroy()
    }

    @JavascriptInterface
    fun back() {
        // Finishes without setting a result, unlike closePage.
        finish()// 结束这个Activity
    }

    @JavascriptInterface
    fun closePage() {
        // Lets the calling activity see RESULT_OK when this page closes itself.
        setResult(Activity.RESULT_OK)
        finish()
    }


    @JavascriptInterface
    fun print(str: String) {
        Log.d(tag, str)
        // The order lookup runs in the main scope. On success every returned order detail is
        // printed and the page closes; on failure a toast shows the status message, or the
        // update_order_state_fail string if the message is blank.
        launch {
            val orderInfoByID = urlCommonPresenter.getOrderInfoByID(str)
            if (orderInfoByID.status.isSuccess) {
                for (takeawayOrderDetail in orderInfoByID.data) {
                    printTakeawayOrder(takeawayOrderDetail)
                }
                closePage()
            } else {
                val message =
                    if (StringUtils.isBlank(orderInfoByID.status.message)) RootApplication.getInstance()!!
                        .getString(R.string.update_order_state_fail) else orderInfoByID.status
                        .message
                ToastUtils.showTextDefault(message)
            }
        }
        try {
            JSONObject(str)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    private fun printTakeawayOrder(orderInfo: TakeawayOrderDetail) {
        try {
            val eventCenter = EventCenter.getInstance()
            val printJobs: MutableList<PrintJob> = ArrayList()
            // Builds jobs of the "settle_receipt" kind for one order and registers them with the
            // event center before handing them to the print manager; any exception is only
            // printed, so the remaining orders still print.
            val jobs: List<PrintJob> = PrintJobFactory.INSTANCE.createJobs(
                orderInfo,
                "settle_receipt"
            )
            eventCenter.addJobs(jobs)
            printJobs.addAll(jobs)
            PrintManager.INSTANCE.print(printJobs)

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    @JavascriptInterface
    fun terminalPay(str: String) {
        AppLogger.logImportant("UrlTerminalPay", str)
        // Blank input reports code -1 with "Content is null" to the page and starts no payment.
        if (StringUtils.isBlank(str)) {
            runOnUiThread {
                notifyContentNull()
            }
            return;
        }
        try {
            // JavaScript bridge calls do not arrive on the main thread, so dialog and WebView work
            // is posted to the UI thread.
            runOnUiThread { showPayDialog() }
            val payDetail = JSONObject(str)
            // The amount is converted to the smallest currency unit: "12.5" parses to 12.5, times
            // 100 gives 1250.0, rounded to 1250. A missing amount or trade_no key makes getString
            // throw, which the catch below reports.
            StripeManager.instance
                .startPayment(
                    this,
                    Math.round(StringUtils.parseDoubleSafe(payDetail.getString("amount")) * 100),
                    payDetail.getString("trade_no"),
                    object : TerminalActionListener {
                        override fun showMessage(message: String) {
                            // Terminal messages update the dialog hint only while it is showing;
                            // each callback launches on the main scope so the dialog is touched on
                            // the main thread.
                            launch {
                                try {
                                    if (payDialog?.isShowing == true) {
                                        payDialog?.setHint(message)
                                    }
                                } catch (e: Exception) {
                                    AppLogger.logException(e)
                                }
                            }
                        }

                        // Lets the center button cancel the payment again; cancel() below turns
                        // that off while the terminal cannot be interrupted.
                        override fun dismiss() {
                            launch {
                                try {
                                    if (payDialog?.isShowing == true) {
                                        payDialog?.setCenterCancelable(true)
                                    }
                                } catch (e: Exception) {
                                    AppLogger.logException(e)
                                }
                            }
                        }

                        override fun cancel() {
                            launch {
                                try {
                                    if (payDialog?.isShowing == true) {
                                        payDialog?.setCenterCancelable(false)
                                    }
                                } catch (e: Exception) {
                                    AppLogger.logException(e)
                                }
                            }
                        }

                        override fun onResult(requestPayServerRequest: Result2<String>) {
                            launch {
                                // The payment session is ended before the result is examined,
                                // whatever the outcome.
                                StripeManager.instance.endPayment()
                                AppLogger.logImportant(
                                    "requestStripePay",
                                    "response ->$requestPayServerRequest"
                                )
                                if (requestPayServerRequest.status.isSuccess) {
                                    StripeManager.instance.setTerminalActionListener(null)
                                    dismissPayDialog()
                                    // Success clears the terminal listener, closes the dialog and
                                    // sends request code 1 with an empty message.
                                    callStripePayCallback(true, 0, 1, "")
                                } else {
                                    // This dismiss() and the showMessage() below are the
                                    // listener's own methods, so on failure the dialog stays open,
                                    // becomes cancelable and shows the error, while the page
                                    // receives code -1.
                                    dismiss()
                                    callStripePayCallback(
                                        false, 1, -1,
                                        if (!StringUtils.isBlank(requestPayServerRequest.status.message)) requestPayServerRequest.status
                                            .message else ""
                                    )
                                    if (!StringUtils.isBlank(requestPayServerRequest.status.message)) {
                                        ToastUtils.showTextDefault(
                                            requestPayServerRequest.status
                                                .message
                                        )
                                        showMessage(requestPayServerRequest.status.message)
                                    }
                                }
                            }

                        }
                    })
        } catch (e: Exception) {
            // Parsing or start-up errors close the dialog and send code -1 with the exception
            // message, or an empty string if there is none.
            e.printStackTrace()
            runOnUiThread {
                dismissPayDialog()
                callStripePayCallback(false, 0, -1, e.message ?: "")
            }
        }
    }

    //region --- Stripe Pay ---
    fun showPayDialog() {
        // Skips showing a dialog on a finishing activity.
        if (isFinishing) {
            return
        }
        if (null == payDialog) {
            payDialog = WaitingCancelDialog(
                this,
                WaitingCancelDialog.defaultType(),
                object : WaitingCallback {
                    // Confirming cancels the terminal payment, closes the dialog and sends code -2
                    // to the page.
                    override fun onConfirm() {
                        StripeManager.instance.cancelPayment()
                        dismissPayDialog()
                        runOnUiThread {
                            callStripePayCallback(false, 0, -2, "Cancel Stripe Pay")
                        }
                    }
                })
            payDialog!!.setTitle(this@UrlActivity.getString(R.string.pos_pay_type_stripe_payments_card_stripe))
            // Back presses cannot close the dialog; only the center button or code can.
            payDialog!!.setCancelable(false)
            // Every dismissal, including the one on success, detaches the terminal listener
            // through onPayDialogDismissed.
            payDialog!!.setOnDismissListener { dialog -> onPayDialogDismissed(dialog) }
        }
        payDialog!!.show()
    }

    private fun onPayDialogDismissed(dialog: DialogInterface?) {
        StripeManager.instance.setTerminalActionListener(null)
    }

    fun dismissPayDialog() {
        payDialog?.dismiss()
    }

    private fun notifyContentNull() {
        val code = -1
        val message = "Content is null"
        callStripePayCallback(false, 0, code, message)
    }

    /**
     * Only requestCode and message reach the page; for example (false, 0, -2, "Cancel Stripe Pay")
     * evaluates ixsalia.stripePayCallback(-2,"Cancel Stripe Pay").
     */
    fun callStripePayCallback(
        isRequestSuccessful: Boolean,
        isReturnRequest: Int,
        requestCode: Int,
        message: String
    ) {
        // 消息作为转义后的JS字符串字面量传入
        val js =
            "javascript:ixsalia.stripePayCallback($requestCode,${JSONObject.quote(message)})"

        // evaluateJavascript has to run on the UI thread, which is why every caller goes through
        // runOnUiThread or the main scope.
        binding.webView.evaluateJavascript(js) { value ->
            logJsResult(value)
        }
    }

    private fun logJsResult(value: String?) {
        // Logs the page's return value only; nothing acts on it.
        Log.d("JSMethod", "调用js返回值:$value")
    }
//    endregion
}
