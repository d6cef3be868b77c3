/*
 * Runs the order confirmation screen: it shows the cart passed in the start intent, lets the user
 * switch between the two order types, pick a payment row, enter a table or pager number and a
 * remark, and then submit through ConfirmViewModel. onCreate reads the intent into the view model,
 * builds the payment rows from ShopSettings, binds the product list and subscribes to the view
 * model's LiveData. The subscriptions drive the waiting, hint and success dialogs and finally set
 * the activity result. Each payment click stores a PaymentMethod2 in viewModel.payInfo, which
 * onSubmitClick checks before it submits. Separately, the selected printers are kept connected on
 * onStart, on USB attach or detach broadcasts and on finished print jobs, and a connection
 * observer writes each printer's state back to its PrinterHandle.
 */
package com.ixsalia.order.main.confirm

import android.annotation.SuppressLint
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.ixsalia.calculation.entity.PosActivityProductEntity
import com.ixsalia.common.BaseActivity
import com.ixsalia.common.FlavorChecker
import com.ixsalia.common.base.BaseUtils
import com.ixsalia.common.ui.ProgressBarCircular
import com.ixsalia.db.util.OrderParam
import com.ixsalia.order.R
import com.ixsalia.order.databinding.ActivityConfirmBinding
import com.ixsalia.order.entity.WindcaveSettingEntity
import com.ixsalia.order.main.adapters.ConfirmAdapter
import com.ixsalia.order.main.confirm.dialog.OrderSuccessDialog
import com.ixsalia.pay.allinpay.AllinPayUtil
import com.ixsalia.print.PrinterSelection
import com.ixsalia.print.model.PrintJob
import com.ixsalia.print.model.PrintManager
import com.ixsalia.print.model.PrinterHandle
import com.ixsalia.print.usage.PrinterSelections
import config.PosConfig
import app.dialog.HintDialog
import app.dialog.WaitingDialog
import event.EventCenter
import java.io.Serializable
import java.util.ArrayList
import payment.PaymentMethod2
import app.config.ShopSettings
import app.util.NearZeroChecker
import app.util.NumberFormatter
import app.util.StringUtils
import app.util.ToastUtils

/**
 * Returns RESULT_OK with no extras after the success dialog's callback, RESULT_OK with
 * isNeedRemoveProduct and the failed product list when the database download reports true, and the
 * default RESULT_CANCELED when cancel is tapped.
 */
class ConfirmActivity : BaseActivity() {
    /**
     * Null until onCreate inflates the layout; most methods use binding?.apply, so they do nothing
     * if they run before that.
     */
    private var binding: ActivityConfirmBinding? = null
    private var backButton: View? = null
    private var proceedButton: TextView? = null
    private var cancelButton: TextView? = null
    private var loadingBar: ProgressBarCircular? = null
    private var printManager: PrintManager? = null
    /**
     * Cached by refreshPrinters and read by connectPrinters and findPrinter, which both return
     * early when it is null.
     */
    private var printerSelections: ArrayList<PrinterSelection>? = null

    /**
     * Written by refreshPaymentOptions, where they decide whether llEWallet and llNets are shown.
     */
    private var eWalletVisible = false
    private var netsVisible = false
    /**
     * Read from PosConfig in onCreate; 0 selects the table-number wording in the label and in the
     * empty-field toast, and any other value selects the pager wording.
     */
    private var restaurantMode = 0

    /**
     * Assigned in initRecyclerView, so reading it before onCreate reaches that step throws
     * UninitializedPropertyAccessException.
     */
    lateinit var confirmAdapter: ConfirmAdapter

    /**
     * Created on first use of viewModel and handed to it as its only argument.
     */
    private val confirmPresenter: ConfirmPresenter by lazy {
        ConfirmPresenter()
    }
    /**
     * Public and lazy; its first access is in initContent, and OrderSuccessDialog receives this
     * same instance.
     */
    val viewModel: ConfirmViewModel by lazy {
        ConfirmViewModel(confirmPresenter)
    }
    /**
     * Not cancelable, so it closes only when viewModel.loading turns false and onLoadingChanged
     * dismisses it.
     */
    private val waitingDialog: WaitingDialog by lazy {
        WaitingDialog(this).apply {
            setCancelable(false)
        }
    }
    private val hintDialog: HintDialog by lazy {
        // The confirm action starts the database download in the view model; the result arrives
        // through dbDownloadResult and is handled by onSubmitErrorResult, which either finishes or
        // relabels this dialog for a retry.
        HintDialog(this, true) { viewModel.downloadIxsaliaDb() }.apply {
            setCancelable(false)
        }
    }
    private val orderSubmitDialog: OrderSuccessDialog by lazy {
        // The dialog's closing callback finishes with RESULT_OK and no data, which is the path
        // taken after a successful order.
        OrderSuccessDialog(this, viewModel) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    private fun refreshUsbState() {
    }

    /**
     * Exceptions are caught and printed, so a failing printer refresh or connect inside a
     * broadcast cannot crash the screen.
     */
    private val usbReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent) {
            try {
                val action = intent.action
                if (UsbManager.ACTION_USB_DEVICE_ATTACHED == action) {
                    // 监听到有新的USB设备连接
                    refreshPrinters()
                    // On detach only connect runs, reusing the cached selections, and each
                    // connection result arrives through printerConnectionObserver.
                    connectPrinters()
                    refreshUsbState()
                } else if (UsbManager.ACTION_USB_DEVICE_DETACHED == action) {
                    // 监听到有USB设备已断开
                    connectPrinters()
                    refreshUsbState()
                }

                if ("com.ixsalia.USB_PERMISSION" == action || "com.ixsalia.USB_PERMISSION" == action) {
                    // The device extra must be present and the granted flag true; a denied
                    // permission or a missing device does nothing.
                    val usbDevice = intent.getParcelableExtra<UsbDevice>(UsbManager.EXTRA_DEVICE)
                    if (usbDevice != null && intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)) {
                        refreshUsbState()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Called once from onCreate; onDestroy unregisters the receiver, wrapped in try because
     * unregisterReceiver throws if the receiver is not registered.
     */
    private fun registerUsbReceiver() {
        val usbFilter = IntentFilter()
        usbFilter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED)
        usbFilter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED)
        usbFilter.addAction("com.ixsalia.USB_PERMISSION")
        usbFilter.addAction("pos_activity_change_data_cardreader")
        registerReceiver(usbReceiver, usbFilter)
        refreshUsbState()
    }

    /**
     * The PrintManager reports connection changes by printer id; findPrinter maps the id to a
     * handle through the cached selections, and ids not found there give null, so the change is
     * ignored.
     */
    private val printerConnectionObserver = PrintManager.PrinterConnectionObserver { id, connected ->
        findPrinter(id)?.setConnected(connected)
    }

    private fun connectPrinters() {
        // The observer is set again before every round of connects so results reach this activity;
        // onDestroy clears it. If no selections are cached, the observer is still set but the loop
        // returns before connecting anything.
        printManager!!.setPrinterConnectionResultObserver(printerConnectionObserver)
        for (selection in printerSelections ?: return) {
            printManager!!.connect(selection.printer)
        }
    }

    private fun refreshPrinters() {
        try {
            // Reloads the saved printer selections, caches them and copies each printer's current
            // connected flag from the PrintManager, so stale flags from a previous session are
            // overwritten.
            val printerSelections = PrinterSelections.getInstance(this)
            val printManager = PrintManager.INSTANCE
            val selections: ArrayList<PrinterSelection>? = printerSelections.getSelections()
            this.printerSelections = selections
            // A null result also clears the cache, so a later connectPrinters connects nothing.
            if (selections == null) {
                return
            }
            for (printerSelection in selections) {
                val printer = printerSelection.printer
                printer.isConnected = printManager.isConnected(printer)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun initContent() {
        // Also sets the title bar text and the visibility of the login tab and title hint from
        // configuration.
        findViewById<TextView>(R.id.ui_titlebar_txt).text = getString(R.string.order_confirm)
        findViewById<View>(R.id.fl_login_tab).visibility =
            if (PosConfig.getInstance().isLoginTabEnabled()) {
                View.VISIBLE
            } else {
                View.GONE
            }
        findViewById<View>(R.id.tv_title_hint).visibility =
            if (FlavorChecker.isShowTitleHint) {
                View.VISIBLE
            } else {
                View.GONE
            }
        // The extra must be present: a missing extra is null, and casting null to this non-null
        // list type throws.
        viewModel.productList.value =
            intent.getSerializableExtra("posActivityProductList") as ArrayList<PosActivityProductEntity>
        // When the intent has no order type, it falls back to OrderParam.FIRST_TYPE, the same
        // value the dine-in row selects.
        viewModel.orderType.value = intent.getIntExtra("orderDeliveryType", OrderParam.FIRST_TYPE)
        // Computes the amounts for the products and order type just stored; onCreate calls it
        // again after the listeners are attached.
        viewModel.loadOrderAmount()
    }

    fun initListener() {
        // Each handler below returns early on null, which is the value the activity writes back to
        // reset submitDone, submitError and dbDownloadResult once a result has been handled.
        viewModel.loading.observe(this) { isLoading ->
            onLoadingChanged(isLoading)
        }
        viewModel.submitDone.observe(this) { onSubmitSuccess ->
            onOrderSubmitResult(onSubmitSuccess)
        }
        viewModel.submitError.observe(this) { showConfirmDialog ->
            onHintDialogChanged(showConfirmDialog)
        }
        viewModel.dbDownloadResult.observe(this) { showErrorDialog ->
            onSubmitErrorResult(showErrorDialog)
        }
        binding?.apply {
            // Finishing without setResult leaves the default RESULT_CANCELED for the caller.
            findViewById<View>(R.id.tv_cancel).setOnClickListener { onCancelClick(it) }
            // Needs orderType, which initContent sets, so initContent must run before
            // initListener.
            selectOrderType(viewModel.orderType.value!!, false)
            // Order type clicks call selectOrderType with isClick true, which stores the type and
            // redraws the prices.
            llDineIn.setOnClickListener { onDineInClick(it) }
            llDelivery.setOnClickListener { onDeliveryClick(it) }
            // Each payment handler receives the binding so it can name its own row when
            // highlighting it.
            llPayAtCounter.setOnClickListener { onPayAtCounterClick(this, it) }
            llEWallet.setOnClickListener { onEWalletClick(this, it) }
            llNets.setOnClickListener { onNetsClick(this, it) }
            llStripe.setOnClickListener { onStripeClick(this, it) }
            llWindcave.setOnClickListener { onWindcaveClick(this, it) }
            llAliQrcode.setOnClickListener { onAliQrcodeClick(this, it) }
            llAliBarcode.setOnClickListener { onAliBarcodeClick(this, it) }
            llAliTerminal.setOnClickListener { onAliTerminalClick(this, it) }
            llWechartQrcode.setOnClickListener { onWechatQrcodeClick(this, it) }
            llWechartBarcode.setOnClickListener { onWechatBarcodeClick(this, it) }
            llWechartTerminal.setOnClickListener { onWechatTerminalClick(this, it) }
            llUnionpayQrcode.setOnClickListener { onUnionpayQrcodeClick(this, it) }
            llUnionpayBarcode.setOnClickListener { onUnionpayBarcodeClick(this, it) }
            llPayNowQrcode.setOnClickListener { onPayNowQrcodeClick(this, it) }
            llPayNowTerminal.setOnClickListener { onPayNowTerminalClick(this, it) }
            llJeripay.setOnClickListener { onJeripayClick(this, it) }
            llAllinpayCard.setOnClickListener { onAllinpayCardClick(this, it) }
            llAllinpayQr.setOnClickListener { onAllinpayQrClick(this, it) }
        }
    }

    /**
     * true shows the reminder dialog that lists the changed products; false closes it and nulls
     * both dbDownloadResult and submitError, so neither value is acted on again.
     */
    private fun onHintDialogChanged(showConfirmDialog: Boolean?) {
        if (showConfirmDialog == null) return

        if (showConfirmDialog) {
            // The content lambda adds items only when it gets a container; the menu-updated line
            // is always added, and the sold-out and off-sale lines only when their name strings
            // are not blank.
            hintDialog.showWithContent(getString(R.string.reminder), getString(R.string.confirm)) { linearLayout ->
                if (linearLayout != null) {
                    hintDialog.addHintItem(getString(R.string.the_menu_has_updated), linearLayout)
                    if (!StringUtils.isBlank(viewModel.failedProductNames.value)) {
                        hintDialog.addHintItem(getString(R.string.sold_out_info, viewModel.failedProductNames.value), linearLayout)
                    }
                    if (!StringUtils.isBlank(viewModel.errorProductNames.value)) {
                        hintDialog.addHintItem(getString(R.string.off_sale_info, viewModel.errorProductNames.value), linearLayout)
                    }
                }
            }
        } else {
            hintDialog.clearContent()
            hintDialog.dismiss()
            viewModel.dbDownloadResult.value = null
            viewModel.submitError.value = null
        }
    }

    /**
     * The isShowing checks keep repeated true or false emissions from calling show or dismiss
     * twice.
     */
    private fun onLoadingChanged(isLoading: Boolean) {
        if (isLoading) {
            if (!waitingDialog.isShowing) {
                waitingDialog.show()
            }
        } else {
            if (waitingDialog.isShowing) {
                waitingDialog.dismiss()
            }
        }
    }

    /**
     * null is ignored. On success, type 0, the value onPayAtCounterClick stores, only opens the
     * success dialog with false. Every other type clears payInProgress, then either resets the
     * payment fields and shows the bill page when the dialog is already open, or restores the
     * proceed button and opens the dialog with true.
     */
    private fun onOrderSubmitResult(onSubmitSuccess: Boolean?) {
        if (onSubmitSuccess == null) return

        if (onSubmitSuccess) {
            val paymentResult = viewModel.payInfo.value

            if (paymentResult != null && paymentResult.type == 0) {
                orderSubmitDialog.showDialog(false, supportFragmentManager, "orderSubmitDialog")
            } else if (paymentResult != null && paymentResult.type == 10035) {
                viewModel.payInProgress.value = false
                if (orderSubmitDialog.dialog?.isShowing == true) {
                    // Clearing submitDone first stops this observer from acting on the same
                    // success again while the payment fields are reset.
                    viewModel.submitDone.value = null
                    viewModel.qrCodeUrl.value = ""
                    viewModel.payTerminalState.value = 0
                    viewModel.payStep.value = 0
                    viewModel.scannedCode.value = null
                    viewModel.outTradeNo.value = null
                    orderSubmitDialog.showBillPage()
                } else {
                    showProceedState()
                    // The first argument is true here, where the type 0 path passes false.
                    orderSubmitDialog.showDialog(true, supportFragmentManager, "orderSubmitDialog")
                }
            } else if (paymentResult != null && paymentResult.type == 10032) {
                viewModel.payInProgress.value = false
                if (orderSubmitDialog.dialog?.isShowing == true) {
                    viewModel.submitDone.value = null
                    viewModel.qrCodeUrl.value = ""
                    viewModel.payTerminalState.value = 0
                    viewModel.payStep.value = 0
                    viewModel.scannedCode.value = null
                    viewModel.outTradeNo.value = null
                    orderSubmitDialog.showBillPage()
                } else {
                    showProceedState()
                    orderSubmitDialog.showDialog(true, supportFragmentManager, "orderSubmitDialog")
                }
            } else {
                viewModel.payInProgress.value = false
                if (orderSubmitDialog.dialog?.isShowing == true) {
                    viewModel.submitDone.value = null
                    viewModel.qrCodeUrl.value = ""
                    viewModel.payTerminalState.value = 0
                    viewModel.payStep.value = 0
                    viewModel.scannedCode.value = null
                    viewModel.outTradeNo.value = null
                    orderSubmitDialog.showBillPage()
                } else {
                    showProceedState()
                    orderSubmitDialog.showDialog(true, supportFragmentManager, "orderSubmitDialog")
                }
            }
        } else {
            // On failure the success dialog is closed if it is open, and proceed is shown again so
            // the user can resubmit.
            if (orderSubmitDialog.dialog?.isShowing == true) {
                orderSubmitDialog.dismiss()
            }
            showProceedState()
        }
    }

    /**
     * true means the caller must drop the failed products. Writing false to submitError runs its
     * observer, which closes the hint dialog and nulls both values. The success dialog is closed,
     * and the activity finishes with the error list. false keeps the hint dialog open with a retry
     * label, so its confirm starts the download again.
     */
    private fun onSubmitErrorResult(showErrorDialog: Boolean?) {
        if(showErrorDialog == null) return

        if (showErrorDialog) {
            viewModel.submitError.value = false
            if (orderSubmitDialog.dialog?.isShowing == true) {
                orderSubmitDialog.dismiss()
            }
            val data = Intent()
            data.putExtra("isNeedRemoveProduct", true)
            // The extra carries the view model's submitErrorList, so the caller can tell which
            // cart entries to remove.
            data.putExtra("submitErrorProductList", viewModel.submitErrorList.value as Serializable?)
            setResult(Activity.RESULT_OK, data)
            finish()
        } else {
            val title = getString(R.string.retry)
            hintDialog.setConfirmText(title)
            hintDialog.clearContent()
            // Resetting to null keeps this false from being handled a second time.
            viewModel.dbDownloadResult.value = null
        }
    }

    /**
     * Called after every submit result, so proceed becomes tappable again after success, failure
     * or a second payment attempt.
     */
    private fun showProceedState() {
        proceedButton?.visibility = View.VISIBLE
        loadingBar?.visibility = View.GONE
    }

    /**
     * Hides proceed while submitOrder runs, so one tap cannot submit twice.
     */
    private fun showLoadingState() {
        proceedButton?.visibility = View.GONE
        loadingBar?.visibility = View.VISIBLE
    }

    @SuppressLint("SetTextI18n")
    private fun updatePriceDisplay(binding: ActivityConfirmBinding) {
        // With no computed order yet, nothing is drawn and payAmount keeps its previous value.
        val order = viewModel.order.value ?: return
        // The sales line shows the pre-tax sum, for example 100.00, while tax, service charge and
        // rounding get their own lines.
        val rawPrice = order.orderPrice.sumAmountOfNoTax

        binding.tvSalesAmount.text = getString(R.string.sales_amount) + ": " + NumberFormatter.formatDefault(rawPrice)
        // The delivery fee counts only for the delivery order type. packagingFee must be set
        // before this runs, or the !! throws.
        val deliveryFeeValue = if (viewModel.orderType.value == OrderParam.SECOND_TYPE)
            // For dine-in the fee is always 0.0, so the delivery fee row is hidden.
            viewModel.packagingFee.value!!
        else
            0.0
        // Example with service charge on: contain-tax total 118, no-tax sum 100 and service charge
        // 10 give tax 118 - 100 - 10 = 8. With rounding -0.02 and no delivery fee, the total is
        // 118 - 0.02 + 0 = 117.98.
        if (viewModel.isServiceChargeEnabled) {
            binding.tvTax.text =
                getString(R.string.tax) + ": " + NumberFormatter.formatDefault(
                    order.orderPrice.sumAmountContainTaxOfAddPriceServerChargeOfPrice -
                        order.orderPrice.sumAmountOfNoTax - order.orderPrice.amountServiceCharge
                )
            // A near-zero service charge hides its row instead of showing a zero amount; rounding
            // is handled the same way.
            if (NearZeroChecker.isNearZero(order.orderPrice.amountServiceCharge)) {
                binding.tvServiceCharge.visibility = View.GONE
            } else {
                binding.tvServiceCharge.visibility = View.VISIBLE
                binding.tvServiceCharge.text = getString(R.string.service_charge) + ": " + NumberFormatter.formatDefault(
                    order.orderPrice.amountServiceCharge
                )
            }
            // orderAmount must already be set by the view model, or the !! throws; its value is
            // added to the total as rounding.
            if (NearZeroChecker.isNearZero(viewModel.orderAmount.value!!)) {
                binding.tvRounding.visibility = View.GONE
            } else {
                binding.tvRounding.visibility = View.VISIBLE
                val rounding = getString(R.string.rounding)
                binding.tvRounding.text = "$rounding: ${NumberFormatter.formatDefault(viewModel.orderAmount.value!!)}"
            }

            val total = order.orderPrice.sumAmountContainTaxOfAddPriceServerChargeOfPrice + viewModel.orderAmount.value!! +
                deliveryFeeValue
            val totalString = NumberFormatter.formatDefault(total)
            binding.tvTotal.text = "${getString(R.string.total)}: $totalString"
            // payAmount is parsed back from the formatted text, so the amount sent on matches the
            // total shown, including any rounding done by the formatter.
            viewModel.payAmount.value = StringUtils.parseDoubleSafe(totalString)
        } else {
            // Without service charge, sumServiceChargeAndTax is taken off both tax and total; for
            // example 118 - 100 - 10 = 8 tax, and the total is 118 + rounding - 10 + delivery fee.
            binding.tvTax.text = getString(R.string.tax) + ": " +
                    NumberFormatter.formatDefault(
                    order.orderPrice.sumAmountContainTaxOfAddPriceServerChargeOfPrice -
                        order.orderPrice.sumAmountOfNoTax - order.orderPrice.sumServiceChargeAndTax
                )
            // The service charge row is always hidden in this branch, whatever the amounts are.
            binding.tvServiceCharge.visibility = View.GONE

            if (NearZeroChecker.isNearZero(viewModel.orderAmount.value!!)) {
                binding.tvRounding.visibility = View.GONE
            } else {
                binding.tvRounding.visibility = View.VISIBLE
                val rounding = getString(R.string.rounding)
                binding.tvRounding.text = "$rounding: ${NumberFormatter.formatDefault(viewModel.orderAmount.value!!)}"
            }

            val total = order.orderPrice.sumAmountContainTaxOfAddPriceServerChargeOfPrice +
                viewModel.orderAmount.value!! -
                order.orderPrice.sumServiceChargeAndTax + deliveryFeeValue
            val totalString = NumberFormatter.formatDefault(total)
            binding.tvTotal.text = "${getString(R.string.total)}: $totalString"
            viewModel.payAmount.value = StringUtils.parseDoubleSafe(totalString)
        }

        // Only a positive fee shows the fee row, so a delivery order with a fee of 0.0 also hides
        // it.
        if (deliveryFeeValue > 0.0) {
            binding.llDeliveryFee.visibility = View.VISIBLE
            binding.tvDeliveryFee.text = NumberFormatter.formatDefault(deliveryFeeValue)
        } else {
            binding.llDeliveryFee.visibility = View.GONE
        }
    }

    /**
     * A channel is shown only when it is enabled and its merchant id is not blank. Windcave needs
     * flavor support and a terminal user in its setting. Allinpay needs both the flavor check and
     * AllinPayUtil.isSupported().
     */
    private fun refreshPaymentOptions() {
        val settings = ShopSettings
        // This row is enabled by the online-pay setting or by BaseUtils support, and is still
        // shown only if iPay88Account is not blank.
        val eWalletEnabled = settings.isOpenOnlinePay || BaseUtils.supportsEWallet()
        val payAtCounterEnabled = settings.isOpenPayCounter
        val stripeEnabled = settings.isOpenOnlineStrip
        val windcaveSupported = FlavorChecker.supportWindcave()
        val netsEnabled = settings.isOpenOnlineNets
        val alipayEnabled = settings.isOpenOnlineAlipay
        val wechatEnabled = settings.isOpenOnlineWechat
        val unionpayEnabled = settings.isOpenOnlineUnionPay
        val payNowEnabled = settings.isOpenOnlinePaynow
        val allinpayVisible = FlavorChecker.supportAllinpay() && AllinPayUtil.isSupported()
        val jeripayEnabled = settings.isOpenOnlineJeripay
        val hasEWalletMerchantId = !StringUtils.isBlank(settings.iPay88Account)
        eWalletVisible = eWalletEnabled && hasEWalletMerchantId

        val hasStripeMerchantId = !StringUtils.isBlank(settings.stripePayAccountBinding)
        val stripeVisible = stripeEnabled && hasStripeMerchantId
        // Windcave shows only when the flavor supports it and the stored JSON setting has a
        // non-blank user; unreadable JSON counts as blank through loadWindcaveSetting.
        val windcaveVisible = windcaveSupported && !StringUtils.isBlank(loadWindcaveSetting().user)
        val hasNetsMerchantId = !StringUtils.isBlank(settings.netsPayAccountBinding)
        val alipayVisible = alipayEnabled && !StringUtils.isBlank(settings.alipayAccount)
        val wechatVisible = wechatEnabled && !StringUtils.isBlank(settings.wechatAccount)
        val unionpayVisible = unionpayEnabled && !StringUtils.isBlank(settings.unionPayAccountBinding)
        val payNowVisible = payNowEnabled && !StringUtils.isBlank(settings.payNowAccountBinding)
        val jeripayVisible = jeripayEnabled && !StringUtils.isBlank(settings.jeripayAccountBinding)
        // hasAllinPayChannel gates every QR-code row and hasJeripayChannel gates every terminal
        // row below, on top of each channel's own visibility.
        val qrcodeEnabled = settings.hasAllinPayChannel
        val terminalEnabled = settings.hasJeripayChannel
        netsVisible = netsEnabled && hasNetsMerchantId

        cancelButton?.text = getString(R.string.back)
        proceedButton?.text = getString(R.string.proceed)
        // When no method is usable, the payment panel is hidden, proceed only shows a toast, and
        // viewModel.payInfo is left unchanged.
        if (!eWalletVisible && !netsVisible && !payAtCounterEnabled && !stripeVisible && !windcaveVisible &&
            !alipayVisible && !wechatVisible && !unionpayVisible && !payNowVisible && !jeripayVisible &&
            !allinpayVisible
        ) {
            proceedButton?.setOnClickListener { bindOnlinePaymentHint(it) }
            binding?.flPaymentMethod?.visibility = View.GONE
            return
        }

        // Example: with stripeVisible and payAtCounterEnabled true under a flavor where
        // requireExplicitPayment is true, allowDefaultPayment is false. If neither eWallet nor
        // Windcave is visible, currentOption falls to type -1 and the user must tap a row before
        // proceeding.
        binding?.flPaymentMethod?.visibility = View.VISIBLE
        // Stripe, NETS and pay at counter are not preselected when several of them compete under this flavor
        val allowDefaultPayment =
            !((payAtCounterEnabled && stripeVisible ||
                payAtCounterEnabled && netsVisible ||
                stripeVisible && netsVisible) &&
                FlavorChecker.requireExplicitPayment())

        binding?.apply {
            // Priority is stripe, eWallet, Windcave, NETS, then pay at counter; eWallet and
            // Windcave are preselected even when allowDefaultPayment is false.
            val currentOption = when {
                stripeVisible && allowDefaultPayment ->
                    PaymentMethod2(10035, PaymentMethod2.PaymentCodes.stripeName(), 0)
                eWalletVisible ->
                    PaymentMethod2(10025, PaymentMethod2.PaymentCodes.eWalletName(), 12)
                windcaveVisible ->
                    PaymentMethod2(10032, PaymentMethod2.PaymentCodes.windcaveName(), 12)
                netsVisible && allowDefaultPayment ->
                    PaymentMethod2(10028, PaymentMethod2.PaymentCodes.netsName(), qrcodeType = 23)
                payAtCounterEnabled && allowDefaultPayment ->
                    PaymentMethod2(0, PaymentMethod2.PaymentCodes.payAtCounterName())
                else -> PaymentMethod2(-1, "")
            }
            // Maps the chosen type back to its row so the highlight matches payInfo. The arms use
            // the same numbers the click handlers store. The fallback passes llPay, which is not
            // among the rows selectPaymentOption compares, so every payment row ends up
            // deactivated.
            when (currentOption.type) {
                0 -> selectPaymentOption(llPayAtCounter, null)
                10007 -> when {
                    currentOption.qrcodeType == 0 -> selectPaymentOption(llAliQrcode, null)
                    currentOption.barcodeType == 1 -> selectPaymentOption(llAliBarcode, null)
                    else -> selectPaymentOption(llAliTerminal, null)
                }
                10009 -> when {
                    currentOption.qrcodeType == 8 -> selectPaymentOption(llWechartQrcode, null)
                    currentOption.barcodeType == 5 -> selectPaymentOption(llWechartBarcode, null)
                    else -> selectPaymentOption(llWechartTerminal, null)
                }
                10023 -> when {
                    currentOption.qrcodeType == 10 -> selectPaymentOption(llUnionpayQrcode, null)
                    else -> selectPaymentOption(llUnionpayBarcode, null)
                }
                10025 -> selectPaymentOption(llEWallet, null)
                10028 -> selectPaymentOption(llNets, null)
                10032 -> selectPaymentOption(llWindcave, null)
                10035 -> selectPaymentOption(llStripe, null)
                10043 -> selectPaymentOption(llJeripay, null)
                10040 -> when {
                    currentOption.qrcodeType == 25 -> selectPaymentOption(llPayNowQrcode, null)
                    else -> selectPaymentOption(llPayNowTerminal, null)
                }
                10041 -> when {
                    currentOption.terminalType == 40 -> selectPaymentOption(llAllinpayCard, null)
                    else -> selectPaymentOption(llAllinpayQr, null)
                }
                else -> selectPaymentOption(llPay, null)
            }

            llEWallet.visibility = if (eWalletVisible) View.VISIBLE else View.GONE
            llStripe.visibility = if (stripeVisible) View.VISIBLE else View.GONE
            llNets.visibility = if (netsVisible) View.VISIBLE else View.GONE
            llPayAtCounter.visibility = if (payAtCounterEnabled) View.VISIBLE else View.GONE
            llWindcave.visibility = if (windcaveVisible) View.VISIBLE else View.GONE
            llAliQrcode.visibility = if (qrcodeEnabled && alipayVisible) View.VISIBLE else View.GONE
            // Every barcode row, llUnionpayTerminal and llAllinpayQr are hidden whatever the
            // settings are.
            llAliBarcode.visibility = View.GONE
            llAliTerminal.visibility = if (terminalEnabled && alipayVisible) View.VISIBLE else View.GONE
            llWechartQrcode.visibility = if (qrcodeEnabled && wechatVisible) View.VISIBLE else View.GONE
            llWechartBarcode.visibility = View.GONE
            llWechartTerminal.visibility = if (terminalEnabled && wechatVisible) View.VISIBLE else View.GONE
            llUnionpayQrcode.visibility = if (qrcodeEnabled && unionpayVisible) View.VISIBLE else View.GONE
            llUnionpayBarcode.visibility = View.GONE
            llUnionpayTerminal.visibility = View.GONE
            llPayNowQrcode.visibility = if (qrcodeEnabled && payNowVisible) View.VISIBLE else View.GONE
            llPayNowBarcode.visibility = View.GONE
            llPayNowTerminal.visibility = if (terminalEnabled && payNowVisible) View.VISIBLE else View.GONE
            llJeripay.visibility = if (jeripayVisible) View.VISIBLE else View.GONE
            llAllinpayCard.visibility = if (allinpayVisible) View.VISIBLE else View.GONE
            llAllinpayQr.visibility = View.GONE
            // The panel starts collapsed, and requestLayout remeasures it after the visibility
            // changes above.
            flPaymentMethod.setExpanded(false)
            flPaymentMethod.requestLayout()

            // Stored even for the -1 placeholder; onSubmitClick then rejects it with the
            // select-payment toast.
            viewModel.payInfo.value = currentOption
            // Proceed submits only when at least one channel is usable; otherwise the earlier
            // return bound it to the hint toast.
            proceedButton?.setOnClickListener { onSubmitClick(this, this@ConfirmActivity, it) }
        }
    }

    private fun bindOnlinePaymentHint(view: View) {
        ToastUtils.showResId(R.string.to_bind_online_payment)
    }

    /**
     * Checks run in order: table or pager number when the view model requires one, then a payment
     * with type 0 or more. Only then does it show loading, copy the remark and table number into
     * the view model and submit. The result returns through submitDone.
     */
    private fun onSubmitClick(binding: ActivityConfirmBinding, activity: ConfirmActivity, view: View) {
        val tableNumber = binding.etTableNumber.text.toString()
        if (activity.viewModel.shouldWriteTableNumber() && StringUtils.isBlank(tableNumber)) {
            if (activity.restaurantMode == 0) {
                ToastUtils.showResId(R.string.table_number_cannot_be_empty)
            } else {
                ToastUtils.showResId(R.string.pager_number_cannot_be_empty)
            }
            return
        }

        val paymentResult = activity.viewModel.payInfo.value
        // A negative type is the -1 placeholder from refreshPaymentOptions, meaning no row has
        // been chosen.
        if (paymentResult == null || paymentResult.type < 0) {
            ToastUtils.showResId(R.string.please_select_payment_method)
            return
        }

        activity.showLoadingState()
        activity.viewModel.orderRemark.value = binding.etRemark.text.toString()
        activity.viewModel.customerTableNumber.value = tableNumber
        activity.viewModel.submitOrder()
    }

    /**
     * Any problem with the stored JSON, whether blank, malformed or parsed to null, gives a
     * default entity, so callers always get an object to read user from.
     */
    private fun loadWindcaveSetting(): WindcaveSettingEntity {
        val json = PosConfig.getInstance().windcaveSetting
        if (StringUtils.isBlank(json)) return WindcaveSettingEntity()
        return try {
            Gson().fromJson(json, WindcaveSettingEntity::class.java) ?: WindcaveSettingEntity()
        } catch (e: Exception) {
            WindcaveSettingEntity()
        }
    }

    private fun initRecyclerView(binding: ActivityConfirmBinding) {
        // productList must have been filled by initContent first, or the !! throws.
        val list = viewModel.productList.value!!
        confirmAdapter = ConfirmAdapter(list)
        binding.rvProducts.layoutManager = LinearLayoutManager(this)
        binding.rvProducts.adapter = confirmAdapter
    }

    private fun bindViews() {
        // The proceed button is the view with id tv_add_to_cart, and cancel is tv_cancel, which
        // initListener also binds directly.
        proceedButton = findViewById(R.id.tv_add_to_cart)
        cancelButton = findViewById(R.id.tv_cancel)
        backButton = findViewById(R.id.ui_titlebar_back_btn)
    }

    /**
     * Compares by reference, so exactly one listed row is activated, or none if the view is not
     * listed. A null method only moves the highlight and leaves payInfo as it is;
     * refreshPaymentOptions passes null because it sets payInfo itself.
     */
    private fun selectPaymentOption(view: View, paymentMethod: PaymentMethod2?) {
        binding?.apply {
            llPayAtCounter.isActivated = view == llPayAtCounter
            llEWallet.isActivated = view == llEWallet
            llNets.isActivated = view == llNets
            llStripe.isActivated = view == llStripe
            llWindcave.isActivated = view == llWindcave
            llAliQrcode.isActivated = view == llAliQrcode
            llAliBarcode.isActivated = view == llAliBarcode
            llAliTerminal.isActivated = view == llAliTerminal
            llWechartQrcode.isActivated = view == llWechartQrcode
            llWechartBarcode.isActivated = view == llWechartBarcode
            llWechartTerminal.isActivated = view == llWechartTerminal
            llUnionpayQrcode.isActivated = view == llUnionpayQrcode
            llUnionpayBarcode.isActivated = view == llUnionpayBarcode
            llUnionpayTerminal.isActivated = view == llUnionpayTerminal
            llPayNowQrcode.isActivated = view == llPayNowQrcode
            llPayNowTerminal.isActivated = view == llPayNowTerminal
            llJeripay.isActivated = view == llJeripay
            llAllinpayCard.isActivated = view == llAllinpayCard
            llAllinpayQr.isActivated = view == llAllinpayQr
        }

        paymentMethod?.let { viewModel.payInfo.value = it }
    }

    /**
     * Each click handler below highlights its own row and stores a PaymentMethod2 whose type,
     * together with its qrcodeType, barcodeType or terminalType, is what refreshPaymentOptions's
     * when reads to find the row again.
     */
    private fun onAllinpayQrClick(binding: ActivityConfirmBinding, view: View) {
        selectPaymentOption(
            view = binding.llAllinpayQr, paymentMethod = PaymentMethod2(
                10041,
                PaymentMethod2.PaymentCodes.allinpayQrName(),
                terminalType = 39
            )
        )
    }

    /**
     * terminalType 40 is the value that refreshPaymentOptions maps to llAllinpayCard; any other
     * terminalType under 10041 maps to llAllinpayQr.
     */
    private fun onAllinpayCardClick(binding: ActivityConfirmBinding, view: View) {
        selectPaymentOption(
            view = binding.llAllinpayCard, paymentMethod = PaymentMethod2(
                10041,
                PaymentMethod2.PaymentCodes.allinpayCardName(),
                terminalType = 40
            )
        )
    }

    private fun onJeripayClick(binding: ActivityConfirmBinding, view: View) {
        selectPaymentOption(
            view = binding.llJeripay, paymentMethod = PaymentMethod2(
                10043,
                PaymentMethod2.PaymentCodes.jeripayName(),
                terminalType = 34
            )
        )
    }

    private fun onPayNowTerminalClick(binding: ActivityConfirmBinding, view: View) {
        selectPaymentOption(
            view = binding.llPayNowTerminal, paymentMethod = PaymentMethod2(
                10040,
                PaymentMethod2.PaymentCodes.payNowTerminalName(),
                terminalType = 32
            )
        )
    }

    private fun onPayNowQrcodeClick(binding: ActivityConfirmBinding, view: View) {
        selectPaymentOption(
            view = binding.llPayNowQrcode, paymentMethod = PaymentMethod2(
                10040,
                PaymentMethod2.PaymentCodes.payNowQrcodeName(),
                qrcodeType = 25
            )
        )
    }

    private fun onUnionpayBarcodeClick(binding: ActivityConfirmBinding, view: View) {
        selectPaymentOption(
            view = binding.llUnionpayBarcode, paymentMethod = PaymentMethod2(
                10023,
                PaymentMethod2.PaymentCodes.unionpayBarcodeName(),
                11
            )
        )
    }

    private fun onUnionpayQrcodeClick(binding: ActivityConfirmBinding, view: View) {
        selectPaymentOption(
            view = binding.llUnionpayQrcode, paymentMethod = PaymentMethod2(
                10023,
                PaymentMethod2.PaymentCodes.unionpayQrcodeName(),
                qrcodeType = 10
            )
        )
    }

    private fun onWechatTerminalClick(binding: ActivityConfirmBinding, view: View) {
        selectPaymentOption(
            view = binding.llWechartTerminal, paymentMethod = PaymentMethod2(
                10009,
                PaymentMethod2.PaymentCodes.wechatTerminalName(),
                terminalType = 31
            )
        )
    }

    /**
     * The positional 5 matches the barcodeType == 5 check that refreshPaymentOptions uses to pick
     * llWechartBarcode.
     */
    private fun onWechatBarcodeClick(binding: ActivityConfirmBinding, view: View) {
        selectPaymentOption(
            view = binding.llWechartBarcode, paymentMethod = PaymentMethod2(
                10009,
                PaymentMethod2.PaymentCodes.wechatBarcodeName(),
                5
            )
        )
    }

    private fun onWechatQrcodeClick(binding: ActivityConfirmBinding, view: View) {
        selectPaymentOption(
            view = binding.llWechartQrcode, paymentMethod = PaymentMethod2(
                10009,
                PaymentMethod2.PaymentCodes.wechatQrcodeName(),
                qrcodeType = 8
            )
        )
    }

    private fun onNetsClick(binding: ActivityConfirmBinding, view: View) {
        selectPaymentOption(
            view = binding.llNets, paymentMethod = PaymentMethod2(
                10028,
                PaymentMethod2.PaymentCodes.netsName(),
                qrcodeType = 23
            )
        )
    }

    private fun onAliTerminalClick(binding: ActivityConfirmBinding, view: View) {
        selectPaymentOption(
            view = binding.llAliTerminal, paymentMethod = PaymentMethod2(
                10007,
                PaymentMethod2.PaymentCodes.alipayTerminalName(),
                terminalType = 30
            )
        )
    }

    private fun onAliBarcodeClick(binding: ActivityConfirmBinding, view: View) {
        selectPaymentOption(
            view = binding.llAliBarcode, paymentMethod = PaymentMethod2(
                10007,
                PaymentMethod2.PaymentCodes.alipayBarcodeName(),
                1
            )
        )
    }

    private fun onAliQrcodeClick(binding: ActivityConfirmBinding, view: View) {
        selectPaymentOption(
            view = binding.llAliQrcode, paymentMethod = PaymentMethod2(
                10007,
                PaymentMethod2.PaymentCodes.alipayQrcodeName(),
                qrcodeType = 0
            )
        )
    }

    private fun onEWalletClick(binding: ActivityConfirmBinding, view: View) {
        selectPaymentOption(
            view = binding.llEWallet, paymentMethod = PaymentMethod2(
                10025,
                PaymentMethod2.PaymentCodes.eWalletName(),
                12
            )
        )
    }

    private fun onWindcaveClick(binding: ActivityConfirmBinding, view: View) {
        selectPaymentOption(
            view = binding.llWindcave, paymentMethod = PaymentMethod2(
                10032,
                PaymentMethod2.PaymentCodes.windcaveName(),
                0
            )
        )
    }

    /**
     * Stores type 0, which onOrderSubmitResult handles apart from every other type. The name here
     * comes from a string resource, while the preselected default uses
     * PaymentCodes.payAtCounterName().
     */
    private fun onPayAtCounterClick(binding: ActivityConfirmBinding, view: View) {
        selectPaymentOption(
            view = binding.llPayAtCounter, paymentMethod = PaymentMethod2(
                0,
                getString(R.string.pay_at_counter)
            )
        )
    }

    /**
     * Finishes with no result set, so the caller receives RESULT_CANCELED.
     */
    private fun onCancelClick(view: View) {
        finish()
    }

    /**
     * Switching order type recomputes the amounts, so the delivery fee joins or leaves the total
     * at once.
     */
    private fun onDineInClick(view: View) {
        selectOrderType(OrderParam.FIRST_TYPE, true)
    }

    private fun onDeliveryClick(view: View) {
        selectOrderType(OrderParam.SECOND_TYPE, true)
    }

    private fun onStripeClick(binding: ActivityConfirmBinding, view: View) {
        selectPaymentOption(
            view = binding.llStripe, paymentMethod = PaymentMethod2(
                10035,
                PaymentMethod2.PaymentCodes.stripeName(),
                0
            )
        )
    }

    /**
     * isClick false only syncs the highlight and the table row; initListener uses it because
     * onCreate draws the prices afterwards. isClick true stores the type, recomputes the amounts
     * and redraws the prices.
     */
    private fun selectOrderType(orderType: Int, isClick: Boolean) {
        binding?.apply {
            val orderTypeDineIn = OrderParam.FIRST_TYPE
            llDineIn.isActivated = orderType == orderTypeDineIn
            llDelivery.isActivated = orderType == OrderParam.SECOND_TYPE

            if (isClick) {
                viewModel.orderType.value = orderType
                viewModel.loadOrderAmount()
                viewModel.order.value?.let { viewModel.updateOrderAmount(it) }
                updatePriceDisplay(this)
            }

            // Whether a table or pager number is needed depends on the view model, which reads the
            // current order type, so this check runs after the type is stored.
            val isNeedTable = viewModel.shouldWriteTableNumber()
            llTableIdEdit.visibility = if (!isNeedTable) View.GONE else View.VISIBLE
            if (isNeedTable) {
                tvTableLabel.text = if (restaurantMode == 0) {
                    getString(R.string.table_number)
                } else {
                    getString(R.string.pager_number)
                }
            }
            // When the table field is hidden, focus moves to the back button instead of staying on
            // a hidden view.
            if (!isNeedTable) {
                backButton?.isFocusable = true
                backButton?.isFocusableInTouchMode = true
                backButton?.requestFocus()
            }
        }
    }

    /**
     * Order matters. Window features must be requested before setContentView. initContent fills
     * the product list and order type that refreshPaymentOptions, initRecyclerView and
     * initListener read. Prices are drawn last, after loadOrderAmount.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(1)
        binding = DataBindingUtil.setContentView<ActivityConfirmBinding>(this, R.layout.activity_confirm)
        // Makes the binding lifecycle-aware so LiveData used in the layout updates while the
        // activity is active.
        binding!!.lifecycleOwner = this
        printManager = PrintManager.INSTANCE
        restaurantMode = PosConfig.getInstance().getRestaurantMode()
        // Registered before the views are bound; USB broadcasts can then arrive at any point until
        // onDestroy.
        registerUsbReceiver()
        bindViews()
        initContent()
        refreshPaymentOptions()
        initRecyclerView(binding!!)
        initListener()
        // Computes the amounts again after the listeners are attached, and the prices are then
        // drawn from the result.
        viewModel.loadOrderAmount()
        updatePriceDisplay(binding!!)
    }

    override fun onDestroy() {
        // Clears the PrintManager singleton's reference to this activity's observer, so connection
        // results stop after destroy.
        printManager?.setPrinterConnectionResultObserver(null)
        try {
            unregisterReceiver(usbReceiver)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Registers on every resume and clears it on pause, so a finished print job reconnects
        // the selected printers only while this screen is in front.
        EventCenter.getInstance().register { event ->
            onPrinterEvent(this, event)
        }
    }

    override fun onPause() {
        // Passing null removes the print job listener set in onResume.
        EventCenter.getInstance().register(null)
        super.onPause()
    }

    /**
     * Searches the cached selections by identifier and returns the PrintManager's handle for the
     * first match; an unknown id, no cache or any exception gives null.
     */
    private fun findPrinter(printerId: String?): PrinterHandle? {
        try {
            val selections = printerSelections ?: return null
            for (printerSelection in selections) {
                if (printerId == printerSelection.printer.identifier) {
                    return PrintManager.INSTANCE.getPrinter(printerSelection.printer)
                }
            }
            return null
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }

    private fun onPrinterEvent(activity: ConfirmActivity, event: PrintJob) {
        // Only finished jobs trigger a reconnect; other job events are ignored.
        if (event.isFinished()) {
            activity.connectPrinters()
        }
    }

    override fun onStart() {
        super.onStart()
        // Runs each time the screen becomes visible, so printers attached or changed while it was
        // hidden are reloaded and connected.
        refreshPrinters()
        connectPrinters()
    }

    companion object {
        fun start(
            posActivityProductList:ArrayList<PosActivityProductEntity>,
            orderDeliveryType: Int,
            activity: Activity,
        ) {
            val intent = Intent(activity, ConfirmActivity::class.java)
            intent.putExtra("posActivityProductList", posActivityProductList)
            intent.putExtra("orderDeliveryType", orderDeliveryType)
            // Request code 101 is what the caller matches in onActivityResult to read the results
            // set by this activity; the product list travels as a Serializable extra.
            activity.startActivityForResult(intent, 101)
        }
    }
}
