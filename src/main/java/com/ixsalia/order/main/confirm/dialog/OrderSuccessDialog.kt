/*
 * Full-screen dialog fragment shown after an order is confirmed. It shows either a bill page,
 * where the customer pays by QR code, scanned barcode, Stripe or Windcave card, or another
 * terminal, or a paid page that counts down and returns home. ConfirmViewModel holds all shared
 * state: payInfo chooses the payment mode through the code, subCode and state predicates, and
 * LiveData fields such as payTerminalState, payStep, payInProgress, qrCodeUrl and payMessage are
 * observed in bindViews to redraw the views. Callers use showDialog so that billMode is set before
 * onCreateView draws the first page; onStart then handles any pending scanned code or card
 * payment, and onDismiss resets the view-model fields and timers.
 */
package com.ixsalia.order.main.confirm.dialog

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Bundle
import android.util.Base64
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

import model.ApiResult

import callback.WaitingCallback

import com.ixsalia.calculation.SaleOrderUtils
import com.ixsalia.common.FlavorChecker
import com.ixsalia.common.advertise.AdvertiseManager
import com.ixsalia.common.base.BaseUtils
import com.ixsalia.common.base.RootApplication
import com.ixsalia.common.util.TimerUtil
import com.ixsalia.common.util.ViewHelper
import com.ixsalia.order.R
import com.ixsalia.order.databinding.DialogOrderSuccessBinding
import com.ixsalia.order.main.confirm.ConfirmViewModel
import com.ixsalia.order.main.scan.BarcodeScannerActivity
import com.ixsalia.order.main.windcave.PaymentCallback
import com.ixsalia.order.main.windcave.WindcaveUtil
import com.ixsalia.pay.stripe.StripeManager
import com.ixsalia.pay.stripe.TerminalActionListener

import app.dialog.ConfirmDialog
import app.dialog.WaitingDialog

import java.util.Date
import java.util.concurrent.TimeUnit

import kotlin.math.roundToLong

import app.common.LogUtils

import app.logging.AppLogger

import result.Result2

import config.PosConfig

import qrcode.QrCodeGenerator

import scanner.ScanGunKeyEventHelper

import app.config.ShopSettings

import app.util.NumberFormatter
import app.util.StringUtils
import app.util.ToastUtils

/**
 * mContext supplies strings, colors and UI-thread posting for every view update; toHomePage is
 * invoked by the back and home buttons and when the paid-page countdown reaches zero.
 */
class OrderSuccessDialog(
    val mContext: Activity,
    val viewModel: ConfirmViewModel,
    val toHomePage: () -> Unit
) : DialogFragment() {

    /**
     * Null until onCreateView binds the inflated view, so every view access goes through ?. and is
     * silently skipped before then.
     */
    private var binding: DialogOrderSuccessBinding? = null
    /**
     * Created on the first showStripeDialog call and reused afterwards; it stays null when the
     * Stripe card flow never started, which is why every use checks it first.
     */
    private var stripeDialog: WaitingCancelDialog? = null
    /**
     * Chooses between the bill page and the paid page, both when the view is created and when
     * payTerminalState becomes -1; it is set only in showDialog, before super.show.
     */
    private var billMode = false

    /**
     * Drives the paid-page countdown; showPaidPage cancels it before each restart and resetState
     * cancels it on dismissal.
     */
    private val titleUtil by lazy { TimerUtil() }

    /**
     * Starting number of the auto-back text and the base from which the countdown's remaining
     * value is derived.
     */
    private val autoBackSeconds = 5
    /**
     * Non-cancelable spinner shown while checking, while a scanned code is submitted and during
     * Windcave payment; the result branches of onPaymentStatusChanged and onOrderStatusChanged
     * close it.
     */
    private val waitingDialog by lazy {
        WaitingDialog(mContext)
            .also {
                it.setCancelable(false)
            }
    }

    /**
     * Confirming closes this whole fragment, which triggers the onDismiss reset; cancelling leaves
     * the fragment open.
     */
    private val cancellationOfPaymentDialog by lazy {
        ConfirmDialog(mContext, object : ConfirmDialog.Listener {
            override fun onConfirm() {
                this@OrderSuccessDialog.dismiss()
            }

            override fun onCancel() {
            }
        })
            .apply {
                setTitleText(mContext.getString(R.string.tips))
                setMessageText(mContext.getString(R.string.confirm_cancellation_of_payment))
                cancelButton.text = mContext.getString(R.string.pos_dialog_confirm_no)
                confirmButton.text = mContext.getString(R.string.pos_dialog_confirm_yes)
            }
    }

    /**
     * Receives key events forwarded by onKey and reports a complete barcode through
     * onBarcodeScanned; the boolean flags and the other two callbacks are ignored.
     */
    private val mScanGunKeyEventHelper by lazy {
        ScanGunKeyEventHelper(object : ScanGunKeyEventHelper.ScanListener {
            override fun onBarcodeScanned(barcode: String, z: Boolean) {
                handleScannedCode(barcode)
            }

            override fun onKeyEvent(z: Boolean) {
            }

            override fun onDelete() {
            }
        })
    }

    /**
     * Wires the title-bar and button clicks and subscribes the view-model observers to
     * viewLifecycleOwner, so they stop when the view is destroyed. It runs at the end of
     * onCreateView, after binding is set and the first page is drawn.
     */
    private fun bindViews(view: View) {
        view.findViewById<View>(R.id.ui_titlebar_back_btn).setOnClickListener { onBackClicked(it) }
        view.findViewById<View>(R.id.tv_cancel).setOnClickListener { onCancelClicked(it) }
        view.findViewById<ImageView>(R.id.iv_title_image).also {
            it.visibility = View.VISIBLE
            it.setBackgroundResource(R.drawable.hamburg)
        }
        view.findViewById<View>(R.id.tv_to_home).setOnClickListener { onToHomeClicked(it) }

        // LiveData hands an already set value to a new observer once the lifecycle is started, so
        // these handlers can run right after creation; onDismiss resets most of these fields so a
        // later showing starts from 0 or null.
        viewModel.payTerminalState.observe(viewLifecycleOwner) { onPaymentStatusChanged(it) }
        viewModel.settleInProgress.observe(viewLifecycleOwner) { onOrderStatusChanged(it) }
        viewModel.payMessage.observe(viewLifecycleOwner) { onPaymentMessageChanged(it) }
        viewModel.qrCodeUrl.observe(viewLifecycleOwner) { imageUrl: String -> onQrImageChanged(imageUrl) }
        viewModel.terminalMessage.observe(viewLifecycleOwner) { imageUrl: String -> onTerminalImageChanged(imageUrl) }

        binding?.tvCamera?.setOnClickListener { onScanClicked(it) }

        binding?.tvAmount?.also {
            it.isFocusable = true
            it.isFocusableInTouchMode = true
            it.requestFocus()
        }
    }

    private fun onBackClicked(view: View) {
        toHomePage()
    }

    /**
     * When a terminal payment is running (code 10041 with a positive state), the view model is
     * first asked to query it, then the fragment is dismissed, which resets the shared state in
     * onDismiss.
     */
    private fun onCancelClicked(view: View) {
        if (isTerminalPaying()) {
            viewModel.requestAllinPayQuery()
        }

        dismiss()
    }

    private fun onToHomeClicked(view: View) {
        toHomePage()
    }

    /**
     * Maps payTerminalState to a screen. -1 redraws the starting page, 0 and 1 change nothing, 2
     * asks the user to confirm, 4 updates the order's pay state, 5 shows a timeout with retry, and
     * 6 shows a failed check. Any other value, such as the 3 set by the Stripe and Windcave
     * failure callbacks, shows the failure page. When payInfo.code is 0, which showPaidPage treats
     * as pay-at-counter, every change is ignored; payInfo must be set, or the !! throws.
     */
    private fun onPaymentStatusChanged(status: Int) {
        if (viewModel.payInfo.value!!.code == 0) {
            return
        }
        // -1 is posted by onInsertCardClicked before a card payment restarts, so the initial page
        // is drawn again.
        if (status == -1) {
            if (billMode) {
                showBillPage()
            } else {
                showPaidPage()
            }
        } else if (status == 0 || status == 1) {
            // nothing to show while the payment is still running
        } else if (status == 2) {
            // Status 2 clears the spinner and in-progress flag, so a new scan or check can start.
            dismissWaitingDialog()
            hideAllViews(binding)
            viewModel.payInProgress.value = false

            binding?.tvPayMessage?.also {
                // While a terminal payment is waiting, the message keeps whatever payMessage last
                // set instead of the confirm prompt.
                if (!isTerminalWaiting()) {
                    it.text = mContext.getString(R.string.pls_confirm_if_finished_the_payment)
                }
                it.setTextColor(mContext.resources.getColor(R.color.second_text_color))
                it.visibility = View.VISIBLE
            }

            binding?.tvPayTitle?.also {
                it.text = getString(R.string.bill_amount)
                it.visibility = View.VISIBLE
                it.setTextColor(mContext.resources.getColor(R.color.second_text_color))
            }

            binding?.llBill?.visibility = View.VISIBLE
            binding?.llPayArea?.visibility = View.VISIBLE
            binding?.llButtons?.visibility = View.VISIBLE

            // payStep 1 (QR image shown) and 3 (terminal picture shown) bring the pay image back
            // after hideAllViews; for payStep 2, the scanned-barcode path, it stays hidden.
            if (viewModel.payStep.value == 1) {
                binding?.ivPayImage?.visibility = View.VISIBLE
            } else if (viewModel.payStep.value == 3) {
                binding?.ivPayImage?.visibility = View.VISIBLE
            }

            // tvCheckPayment runs onPayClicked; it is offered only when no terminal payment is
            // running.
            binding?.tvCheckPayment?.also {
                if (!isTerminalPaying()) {
                    it.visibility = View.VISIBLE
                }
            }
        } else if (status == 4) {
            // Status 4 is set by the Stripe and Windcave success callbacks; the outcome of
            // updateOrderPayState is observed through settleInProgress in onOrderStatusChanged.
            viewModel.updateOrderPayState()
        } else if (status == 5) {
            // Timeout offers both retry (onInsertCardClicked) and a manual check (onPayClicked),
            // and keeps the pay image for QR and terminal steps.
            dismissWaitingDialog()
            hideAllViews(binding)
            viewModel.payInProgress.value = false

            binding?.tvPayMessage?.also {
                it.text = mContext.getString(R.string.payment_timeout)
                it.setTextColor(mContext.resources.getColor(R.color.second_text_color))
                it.visibility = View.VISIBLE
            }

            binding?.tvFailMark?.visibility = View.VISIBLE
            binding?.tvRetry?.visibility = View.VISIBLE
            binding?.llPayArea?.visibility = View.VISIBLE
            binding?.llBill?.visibility = View.VISIBLE
            if (viewModel.payStep.value == 1) {
                binding?.ivPayImage?.visibility = View.VISIBLE
            } else if (viewModel.payStep.value == 3) {
                binding?.ivPayImage?.visibility = View.VISIBLE
            }

            binding?.llButtons?.visibility = View.VISIBLE
            binding?.tvCheckPayment?.visibility = View.VISIBLE
        } else if (status == 6) {
            dismissWaitingDialog()
            // A failed check shows the bill amount with the check-failed mark and buttons; the pay
            // message stays hidden by hideAllViews.
            hideAllViews(binding)

            binding?.tvPayTitle?.also {
                it.text = getString(R.string.bill_amount)
                it.visibility = View.VISIBLE
                it.setTextColor(mContext.resources.getColor(R.color.second_text_color))
            }

            binding?.llBill?.visibility = View.VISIBLE
            binding?.tvCheckFail?.visibility = View.VISIBLE
            binding?.llPayArea?.visibility = View.VISIBLE
            binding?.llButtons?.visibility = View.VISIBLE
        } else {
            // payment failed
            dismissWaitingDialog()
            // Views that are already visible stay as they are; this branch adds the fail mark, the
            // retry button and the failure text.
            viewModel.payInProgress.value = false

            binding?.tvPayMessage?.also {
                it.text = mContext.getString(R.string.pay_fail)
                it.setTextColor(mContext.resources.getColor(R.color.second_text_color))
                it.visibility = View.VISIBLE
            }

            binding?.llBill?.visibility = View.VISIBLE
            binding?.tvFailMark?.visibility = View.VISIBLE
            binding?.tvRetry?.visibility = View.VISIBLE
            binding?.llButtons?.visibility = View.VISIBLE
            // Scan-again is offered only on the scanned-barcode step, because retrying that step
            // resubmits the stored scannedCode.
            if (viewModel.payStep.value == 2) {
                binding?.tvScanAgain?.visibility = View.VISIBLE
            }
        }
    }

    /*
     * 修改订单状态结果
     */
    private fun onOrderStatusChanged(result: Boolean?) {
        // true shows the paid page. false clears payInProgress, so the customer can try again, and
        // shows a toast. null, which onDismiss sets, is ignored through the ?. call.
        if (viewModel.payInfo.value!!.code == 0) {
            return
        }
        result?.also {
            if (result) {
                dismissWaitingDialog()
                showPaidPage()
            } else {
                dismissWaitingDialog()
                viewModel.payInProgress.value = false
                ToastUtils.showResId(R.string.failed_to_modify_order_status)
            }
        }
    }

    /**
     * A null message is ignored. In QR and terminal modes, blank text and the generic in-progress
     * string are skipped, so the prompt set by showBillPage stays visible; in any other mode the
     * text is stored but the view is hidden. RootApplication.context() must be non-null, or the !!
     * throws.
     */
    private fun onPaymentMessageChanged(message: String?) {
        if (viewModel.payInfo.value!!.code == 0) {
            return
        }
        message?.also {
            binding?.tvPayMessage?.also {
                if (isQrMode()) {
                    if (!StringUtils.isBlank(message) && message != RootApplication.context()!!.getString(R.string.qr_code_payment_in_progress)) {
                        it.text = message
                    }
                } else if (isTerminalMode()) {
                    if (!StringUtils.isBlank(message) && message != RootApplication.context()!!.getString(R.string.terminal_payment_in_progress)) {
                        it.text = message
                    }
                } else if (isTerminalWaiting()) {
                    if (!StringUtils.isBlank(message) && message != RootApplication.context()!!.getString(R.string.terminal_payment_in_progress)) {
                        it.text = message
                    }
                } else {
                    it.text = message
                    it.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Blank values are skipped; showBillPage sets one before requesting a new QR code. For the
     * payment mode with code 10028, the value is Base64 image data decoded into a bitmap;
     * otherwise the text itself is encoded as a 540-pixel black-on-white QR code. Setting payStep
     * to 1 makes the status 2 and 5 branches keep the image. A failure such as invalid Base64 is
     * printed and leaves the image unchanged.
     */
    private fun onQrImageChanged(imageUrl: String) {
        if (!StringUtils.isBlank(imageUrl)) {
            try {
                var bitmap: Bitmap? = null
                if (isWindcavePayment()) {
                    // the QR image arrives as Base64 data
                    val options = BitmapFactory.Options()
                    options.inJustDecodeBounds = false
                    options.outWidth = 250
                    options.outHeight = 250
                    val bitmapArray = Base64.decode(imageUrl, Base64.DEFAULT)
                    bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.size, options)
                } else {
                    bitmap = QrCodeGenerator.encode(imageUrl, 540, Color.BLACK, Color.WHITE)
                }

                viewModel.payStep.value = 1
                binding?.ivPayImage?.visibility = View.VISIBLE
                binding?.ivPayImage?.setImageBitmap(bitmap)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Only whether the value is blank matters: a non-blank one switches to the fixed terminal
     * picture and sets payStep to 3, and its content is never displayed.
     */
    private fun onTerminalImageChanged(imageUrl: String) {
        if (!StringUtils.isBlank(imageUrl)) {
            try {
                viewModel.payStep.value = 3
                binding?.ivPayImage?.visibility = View.VISIBLE
                binding?.ivPayImage?.setBackgroundResource(R.drawable.pos_terminal)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun onScanClicked(view: View) {
        // Clearing the cached code first means onStart, which runs again when the scanner activity
        // returns, sees only a code stored after this click.
        ShopSettings.lastScanbarcode = ""
        startActivity(Intent(mContext, BarcodeScannerActivity::class.java))
    }

    /**
     * Handler for the retry button. Checks run in order: the Stripe code 10035 restarts Stripe,
     * the Windcave code 10032 restarts Windcave, and otherwise the order is resubmitted for the
     * current payStep, with the retry and scan-again buttons hidden. On step 2 nothing is sent
     * when no scanned code is stored; with payStep 0 the click does nothing.
     */
    private fun onInsertCardClicked(view: View) {
        if (isInsertCardMode()) {
            viewModel.payTerminalState.postValue(-1)
            binding?.tvPayMessage?.also { it.text = getString(R.string.insert_your_card) }
            startStripePayment()
            return
        }
        if (isInsertCardPending()) {
            viewModel.payTerminalState.postValue(-1)
            binding?.tvPayMessage?.also {
                it.text = getString(R.string.insert_your_card)
            }
            startWindcavePayment()
            return
        }
        if (viewModel.payStep.value != 0) {
            binding?.tvScanAgain?.visibility = View.GONE
            view.visibility = View.GONE
            if (viewModel.payStep.value == 2) {
                if (StringUtils.isBlank(viewModel.scannedCode.value)) {
                    return
                }
                viewModel.submitOrder()
            } else if (viewModel.payStep.value == 1) {
                viewModel.submitOrder()
            } else if (viewModel.payStep.value == 3) {
                viewModel.submitOrder()
            } else {
                viewModel.submitOrder()
            }
        }
    }

    /**
     * Handler for the check-payment button. It marks the payment as in progress, shows the spinner
     * and a checking message, then runs a single query picked the way showBillPage picks the mode:
     * QR first, then terminal, otherwise barcode.
     */
    private fun onPayClicked(view: View) {
        viewModel.payInProgress.value = true
        waitingDialog.show()
        binding?.tvPayMessage?.also {
            it.text = mContext.getString(R.string.checking)
            it.setTextColor(mContext.resources.getColor(R.color.second_text_color))
            it.visibility = View.VISIBLE
        }
        binding?.tvPayTitle?.also {
            it.text = getString(R.string.bill_amount)
            it.visibility = View.VISIBLE
            it.setTextColor(mContext.resources.getColor(R.color.second_text_color))
        }

        if (isQrMode()) {
            viewModel.queryQrcodePayResultOne()
        } else if (isTerminalMode()) {
            viewModel.queryTerminalPayResultOne()
        } else {
            viewModel.queryBarcodePayResultOne()
        }
    }

    /*
        显示支付成功的界面
     */
    private fun showPaidPage() {
        // Code 0 shows the go-to-counter text, any other code the success text. The order number
        // comes from daySeqValue, and the table or pager number from customerTableNumber when
        // restaurant mode is 0 or not; both must be set, or the !! throws.
        hideAllViews(binding)
        binding?.tvPayTitle?.also {
            it.visibility = View.VISIBLE
            val code: Int = viewModel.payInfo.value!!.code
            if (code == 0) {
                it.text = mContext.getString(R.string.please_go_to_counter_and_pay)
                it.setTextColor(mContext.resources.getColor(R.color.second_text_color))
            } else {
                it.text = mContext.getString(R.string.pay_success)
                it.setTextColor(mContext.resources.getColor(R.color.success_color))
            }
        }

        binding?.tvAmount?.also {
            it.text = mContext.getString(R.string.order_no, viewModel.daySeqValue.value!!)
            it.setTextColor(mContext.resources.getColor(R.color.second_text_color))
        }

        binding?.tvTableNo?.also {
            if (viewModel.shouldWriteTableNumber()) {
                it.visibility = View.VISIBLE
                if (PosConfig.getInstance().getRestaurantMode() == 0) {
                    it.text = mContext.getString(R.string.table_number_no, viewModel.customerTableNumber.value!!)
                } else {
                    it.text = mContext.getString(R.string.pager_number_no, viewModel.customerTableNumber.value!!)
                }
            } else {
                it.visibility = View.GONE
            }
        }

        binding?.tvPayExtra?.text = ""
        binding?.tvPayExtra?.visibility = View.GONE

        binding?.tvCheckPayment?.visibility = View.GONE

        // In QR mode the last payment message stays on screen; in every other mode it is cleared
        // and hidden.
        if (!isQrMode()) {
            binding?.tvPayMessage?.also {
                it.text = ""
                it.visibility = View.GONE
            }
        }

        binding?.tvAutoBack?.also {
            it.text = mContext.getString(R.string.auto_back, autoBackSeconds.toString())
            it.visibility = View.VISIBLE
        }
        binding?.llToHome?.visibility = View.VISIBLE

        binding?.llPayArea?.visibility = View.GONE
        binding?.llBill?.visibility = View.GONE
        binding?.llCancel?.visibility = View.GONE

        // count down and return to the home page
        titleUtil.cancel()
        // Cancelling first keeps repeated calls from running two tickers. Every 1000 ms, remain =
        // 5 - 1 - the value passed to onTick: a value of 2 shows 2, and a value of 4 gives 0,
        // which calls toHomePage.
        titleUtil.startTicker(
            1000,
            TimeUnit.MILLISECONDS,
            object : TimerUtil.TimerCallback {
                override fun onTick(millisUntilFinished: Long) {
                    val remain = autoBackSeconds - 1 - millisUntilFinished
                    if (remain <= 0) {
                        toHomePage()
                    } else {
                        binding?.tvAutoBack?.also {
                            it.text = mContext.getString(R.string.auto_back, remain.toString())
                        }
                    }
                }
            }
        )
    }

    /**
     * Every predicate below reads payInfo.value!!, so payInfo must be set before any of them runs,
     * and each only compares code, subCode or state against fixed numbers.
     */
    private fun isCardApproved(): Boolean {
        return viewModel.payInfo.value!!.code == 10007 && viewModel.payInfo.value!!.subCode == 0
    }

    private fun isCardWaiting(): Boolean {
        return viewModel.payInfo.value!!.code == 10007 && viewModel.payInfo.value!!.state == 30
    }

    private fun isTerminalPaying(): Boolean {
        // isTerminalWaiting returns this same value, so code 10041 with a positive state selects
        // the local-terminal branches in showBillPage when isTerminalMode is false.
        return viewModel.payInfo.value!!.code == 10041 && viewModel.payInfo.value!!.state > 0
    }

    private fun isTerminalCancelled(): Boolean {
        return viewModel.payInfo.value!!.code == 10043
    }

    private fun isTerminalWaiting(): Boolean {
        return isTerminalPaying()
    }

    private fun canHandleKeyEvent(): Boolean {
        // Scanner keys are handled only when payInfo.code is not 0 and payInProgress is non-null;
        // onDismiss sets payInProgress to null.
        return viewModel.payInfo.value!!.code != 0 && viewModel.payInProgress.value != null
    }

    private fun isWindcavePayment(): Boolean {
        // Code 10028 is counted by isQrMode and switches onQrImageChanged to Base64 image
        // decoding.
        return viewModel.payInfo.value!!.code == 10028
    }

    private fun isQrPaymentPending(): Boolean {
        return (viewModel.payInfo.value!!.code == 10040
                && viewModel.payInfo.value!!.subCode == 25)
    }

    private fun isQrPaymentCancelled(): Boolean {
        return viewModel.payInfo.value!!.code == 10040
                && viewModel.payInfo.value!!.state == 32
    }

    private fun isQrPaymentTimeout(): Boolean {
        return viewModel.payInfo.value!!.code == 10023 && viewModel.payInfo.value!!.subCode == 10
    }

    /**
     * showBillPage tests insert-card modes before this and terminal modes after it, so when a code
     * matches several predicates the earlier check decides the page.
     */
    private fun isQrMode(): Boolean {
        return (isCardApproved()
                || isQrPaymentSuccess()
                || isQrPaymentPending()
                || isQrPaymentTimeout()
                || isWindcavePayment())
    }

    private fun isInsertCardMode(): Boolean {
        // Code 10035 selects the Stripe card path; startStripePayment checks for the same code.
        return viewModel.payInfo.value!!.code == 10035
    }

    private fun isTerminalMode(): Boolean {
        // Code 10009 appears both here (state 31) and in isQrMode (subCode 8); when both match,
        // isQrMode wins wherever it is tested first.
        return (isCardWaiting()
                || isTerminalPaymentFailed()
                || isQrPaymentCancelled()
                || isTerminalCancelled())
    }

    private fun isQrPaymentSuccess(): Boolean {
        return viewModel.payInfo.value!!.code == 10009 && viewModel.payInfo.value!!.subCode == 8
    }

    private fun isTerminalPaymentFailed(): Boolean {
        return viewModel.payInfo.value!!.code == 10009 && viewModel.payInfo.value!!.state == 31
    }

    private fun isInsertCardPending(): Boolean {
        // Code 10032 selects the Windcave card path; startWindcavePayment checks for the same
        // code.
        return viewModel.payInfo.value!!.code == 10032
    }

    /**
     * Every key event is passed to the scanner helper when allowed; returning false leaves the
     * event unconsumed, so the dialog's normal key handling still runs.
     */
    private fun onKey(dialog: DialogInterface, keyCode: Int, event: KeyEvent): Boolean {
        if (canHandleKeyEvent()) {
            mScanGunKeyEventHelper.onKeyEvent(event)
        }
        return false
    }

    /**
     * Sets payStep 2 to mark the scanned-barcode path, then submits by barcode; handleScannedCode
     * stores scannedCode just before calling this.
     */
    private fun showQrPaymentWaiting() {
        binding?.ivPayImage?.visibility = View.GONE
        binding?.tvCamera?.visibility = View.GONE

        viewModel.payInProgress.value = true
        viewModel.payStep.value = 2
        binding?.tvPayMessage?.also {
            it.text = mContext.getString(R.string.waiting_payment)
            it.setTextColor(mContext.resources.getColor(R.color.second_text_color))
            it.visibility = View.VISIBLE
        }
        waitingDialog.show()
        viewModel.requestOnlinePayByBarcode()
    }

    /**
     * Runs only when payInfo holds code 10035. The amount is converted to minor units with
     * rounding: 12.5 gives 1250, and a null amount gives 0. timestamp must be set for the sale
     * number, or the !! throws. State 1 is posted before the terminal starts, so onStart will not
     * start it again.
     */
    private fun startStripePayment() {
        val payInfo = viewModel.payInfo.value
        if (payInfo == null || payInfo.code != 10035) {
            return
        }
        showStripeDialog()
        stripeDialog?.setCenterCancelable(false)

        val orderNo = SaleOrderUtils.buildSaleNo(true, Date(viewModel.timestamp.value!!))
        val price = ((viewModel.payAmount.value ?: 0.0) * 100).roundToLong()
        viewModel.payTerminalState.postValue(1)

        StripeManager.startPayment(mContext, price, orderNo, object : TerminalActionListener {
            override fun onResult(requestPayServerRequest: Result2<String>) {
                // Each callback moves to the UI thread before touching views, because
                // LiveData.setValue must run on the main thread.
                mContext.runOnUiThread {
                    StripeManager.reset()
                    AppLogger.logImportant("requestStripePay", "response ->$requestPayServerRequest")
                    // On success the listener is cleared, the Stripe dialog closes and state 4
                    // triggers the order update.
                    if (requestPayServerRequest.result.isSuccess) {
                        StripeManager.setListener(null)
                        dismissStripeDialog()
                        viewModel.payTerminalState.value = 4
                    } else {
                        // This calls the listener's own dismiss below, not the fragment's: it
                        // unlocks the Stripe dialog's center button. Then state 3 shows the
                        // failure page and any message is toasted and shown as the dialog hint.
                        dismiss()

                        viewModel.payTerminalState.value = 3
                        if (!StringUtils.isBlank(requestPayServerRequest.result.message)) {
                            ToastUtils.showTextDefault(requestPayServerRequest.result.message)
                            showMessage(requestPayServerRequest.result.message)
                        }
                    }
                }
            }

            override fun showMessage(message: String) {
                mContext.runOnUiThread {
                    if (stripeDialog != null && stripeDialog!!.isShowing) {
                        stripeDialog!!.setHint(message)
                    }
                }
            }

            override fun dismiss() {
                mContext.runOnUiThread {
                    if (stripeDialog != null && stripeDialog!!.isShowing) {
                        stripeDialog!!.setCenterCancelable(true)
                    }
                }
            }

            override fun cancel() {
                LogUtils.runOnUiThread {
                    if (stripeDialog != null && stripeDialog!!.isShowing) {
                        stripeDialog!!.setCenterCancelable(false)
                    }
                }
            }
        })
    }

    /**
     * Runs only when payInfo holds code 10032. The amount is sent as the plain Double text, so
     * 12.5 becomes "12.5". Success sets state 4 and failure sets state 3, each closing the
     * spinner; processing updates only show a toast. The Stripe dialog, if one was created
     * earlier, gets its center button locked.
     */
    private fun startWindcavePayment() {
        val payInfo = viewModel.payInfo.value
        if (payInfo == null || payInfo.code != 10032) {
            return
        }
        waitingDialog.show()
        stripeDialog?.setCenterCancelable(false)

        val orderNo = SaleOrderUtils.buildSaleNo(true, Date(viewModel.timestamp.value!!))
        val amount = (viewModel.payAmount.value ?: 0.0).toString()
        viewModel.payTerminalState.postValue(1)
        WindcaveUtil.requestWindCavePay(orderNo, amount, "", true, object : PaymentCallback {
            override fun onSuccess(response: ApiResult) {
                viewModel.payTerminalState.value = 4
                waitingDialog.dismiss()
            }

            override fun onFailure(response: ApiResult) {
                viewModel.payTerminalState.value = 3
                if (!StringUtils.isBlank(response.message)) {
                    ToastUtils.showTextDefault(response.message)
                } else {
                    ToastUtils.showResId(R.string.pay_fail)
                }
                waitingDialog.dismiss()
            }

            override fun onProcessing(response: ApiResult) {
                if (!StringUtils.isBlank(response.message)) {
                    ToastUtils.showTextDefault(response.message)
                }
            }
        })
    }

    /**
     * Reached from the scan gun and from onStart. It returns without logging while payInProgress
     * is null, logs every other scan, and then ignores a scan that arrives while a payment is
     * already in progress.
     */
    private fun handleScannedCode(scannedCode: String) {
        val amount = NumberFormatter.formatDefault(viewModel.payAmount.value ?: 0.0)
        val inProgress = viewModel.payInProgress.value ?: return
        AppLogger.logScanBarcode(
            scannedCode,
            amount,
            viewModel.payInfo.value!!.label,
            inProgress
        )
        if (inProgress) {
            return
        }
        viewModel.payInProgress.value = true
        // The scanned code is kept in scannedCode. The step-2 retry in onInsertCardClicked only
        // resubmits when it is non-blank.
        viewModel.scannedCode.value = scannedCode
        showQrPaymentWaiting()
    }

    /**
     * Any close of the Stripe dialog, by cancel or by success, detaches the Stripe listener.
     */
    private fun onStripeDialogDismissed(dialog: DialogInterface) {
        StripeManager.setListener(null)
    }

    /**
     * Baseline for every page: tvAmount, tvTableNo and llCancel are not touched here, so each page
     * sets them itself.
     */
    private fun hideAllViews(binding: DialogOrderSuccessBinding?) {
        binding?.llPayArea?.visibility = View.GONE
        binding?.llButtons?.visibility = View.GONE
        binding?.tvRetry?.visibility = View.GONE
        binding?.tvFailMark?.visibility = View.GONE
        binding?.llToHome?.visibility = View.GONE
        binding?.tvAutoBack?.visibility = View.GONE
        binding?.tvPayExtra?.visibility = View.GONE
        binding?.tvCheckFail?.visibility = View.GONE
        binding?.tvCheckPayment?.visibility = View.GONE
        binding?.ivPayImage?.visibility = View.GONE
        binding?.tvCamera?.visibility = View.GONE
        binding?.tvScanAgain?.visibility = View.GONE
        binding?.llBill?.visibility = View.GONE
        binding?.tvPayMessage?.visibility = View.GONE
        binding?.tvPayTitle?.visibility = View.GONE
    }

    /**
     * Does nothing when no Stripe dialog was ever created.
     */
    fun dismissStripeDialog() {
        if (stripeDialog != null) {
            stripeDialog!!.dismiss()
        }
    }

    /**
     * Called from onDismiss, so neither view-model timers nor the countdown can reach toHomePage
     * after the dialog closes.
     */
    private fun resetState() {
        viewModel.stopAllTimers()
        titleUtil.cancel()
    }

    fun dismissWaitingDialog() {
        waitingDialog.dismiss()
    }

    /**
     * Draws the payment page. The camera button is shown only when no card, QR or terminal mode
     * matches and the shop setting allows it. The retry and check listeners are attached here,
     * because these buttons only become visible after this page is drawn. The flavor flag isLqk
     * always requests a QR payment, whatever the mode.
     */
    fun showBillPage() {
        hideAllViews(binding)
        binding?.tvPayTitle?.also {
            it.text = getString(R.string.bill_amount)
            it.visibility = View.VISIBLE
            it.setTextColor(mContext.resources.getColor(R.color.second_text_color))
        }

        binding?.tvAmount?.also {
            it.text = NumberFormatter.formatDefault(viewModel.payAmount.value ?: 0.0)
            it.setTextColor(mContext.resources.getColor(R.color.main_color))
        }

        binding?.tvTableNo?.visibility = View.GONE
        binding?.llBill?.visibility = View.VISIBLE

        binding?.llCancel?.visibility = View.VISIBLE

        binding?.llPayArea?.visibility = View.VISIBLE
        binding?.llButtons?.visibility = View.VISIBLE
        binding?.tvRetry?.visibility = View.GONE
        binding?.tvRetry?.setOnClickListener { onInsertCardClicked(it) }
        binding?.tvCheckPayment?.visibility = View.GONE
        binding?.tvCheckPayment?.setOnClickListener { onPayClicked(it) }
        binding?.ivPayImage?.visibility = View.VISIBLE
        if (isInsertCardMode()) {
            binding?.tvCamera?.visibility = View.GONE
        } else if (isQrMode()) {
            binding?.tvCamera?.visibility = View.GONE
        } else if (isInsertCardPending()) {
            binding?.tvCamera?.visibility = View.GONE
        } else if (isTerminalMode()) {
            binding?.tvCamera?.visibility = View.GONE
        } else if (isTerminalWaiting()) {
            binding?.tvCamera?.visibility = View.GONE
        } else if (ShopSettings.isShowCamera) {
            binding?.tvCamera?.visibility = View.VISIBLE
        } else {
            binding?.tvCamera?.visibility = View.GONE
        }

        binding?.tvPayMessage?.also {
            when {
                isInsertCardMode() -> it.text = "Insert Your Card"
                isInsertCardPending() -> it.text = "Insert Your Card"
                isQrMode() -> it.text = "Scan QR"
                isTerminalMode() -> it.text = "Terminal Pay"
                isTerminalWaiting() -> it.text = "Terminal Pay"
                else -> it.text = "Scan Barcode/QR"
            }
            it.setTextColor(mContext.resources.getColor(R.color.second_text_color))
            it.visibility = View.VISIBLE
        }

        if (FlavorChecker.isLqk) {
            viewModel.requestOnlinePayByQrcode()
        } else {
            if (isInsertCardMode()) {
                binding?.ivPayImage?.setImageResource(R.drawable.insert_card_image)
            } else if (isInsertCardPending()) {
                binding?.ivPayImage?.setImageResource(R.drawable.insert_card_image)
            } else {
                if (isQrMode()) {
                    // onQrImageChanged skips blank values, so the old image is cleared explicitly
                    // here until the new QR code arrives.
                    viewModel.qrCodeUrl.value = ""
                    binding?.ivPayImage?.setImageResource(R.drawable.transparent)
                    binding?.ivPayImage?.visibility = View.GONE

                    viewModel.requestOnlinePayByQrcode()
                } else if (isTerminalMode()) {
                    binding?.ivPayImage?.visibility = View.GONE

                    viewModel.requestOnlinePayByTerminal()
                } else if (isTerminalWaiting()) {
                    binding?.ivPayImage?.visibility = View.GONE

                    viewModel.requestLocalPayByTerminal()
                } else {
                    //show scan image
                    binding?.ivPayImage?.setImageResource(R.drawable.scan_image)
                }
            }
        }
    }

    /**
     * Any fragment already added under the same tag is removed in its own transaction first;
     * billMode is set before super.show, because onCreateView reads it.
     */
    fun showDialog(billMode: Boolean, manager: FragmentManager, tag: String?) {
        val transaction = manager.beginTransaction()
        val prev = manager.findFragmentByTag(tag)
        if (prev != null) {
            transaction.remove(prev)
        }
        transaction.commit()
        this.billMode = billMode
        super.show(manager, tag)
    }

    /**
     * Returns when the activity is finishing. The dialog is built once and cannot be dismissed
     * with back; its confirm cancels the Stripe payment and closes it. The title is set again on
     * every show.
     */
    fun showStripeDialog() {
        if (requireActivity().isFinishing) {
            return
        }
        if (stripeDialog == null) {
            stripeDialog = WaitingCancelDialog(
                requireActivity(),
                WaitingCancelDialog.defaultType(),
                object : WaitingCallback {
                    override fun onConfirm() {
                        StripeManager.cancelPayment()
                        dismissStripeDialog()
                    }
                }
            )
            stripeDialog!!.setCancelable(false)
            stripeDialog!!.setOnDismissListener { dialog -> onStripeDialogDismissed(dialog) }
        }
        stripeDialog!!.setTitle(requireActivity().getString(R.string.pos_pay_type_stripe_payments_card_stripe))
        stripeDialog!!.show()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The key listener goes on the framework dialog here, after it exists, so scanner keys
        // reach onKey.
        dialog?.setOnKeyListener { dialog, keyCode, event -> onKey(dialog, keyCode, event) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //先把缓存的扫描枪数据去除掉
        ShopSettings.lastScanbarcode = ""
        // setStyle must run before the dialog is created to take effect, so it sits in onCreate.
        ViewHelper.adjustWindow(mContext)
        setStyle(STYLE_NO_FRAME, R.style.dialog_fullscreen)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // binding is assigned before hideAllViews and the first page, and bindViews runs last, so
        // observers fire only after the views are ready.
        val view = inflater.inflate(R.layout.dialog_order_success, container)
        view.findViewById<View>(R.id.tv_title_hint).visibility =
            if (FlavorChecker.isShowTitleHint) View.VISIBLE else View.GONE
        view.findViewById<TextView>(R.id.ui_titlebar_txt).text = BaseUtils.getTitle()
        view.findViewById<TextView>(R.id.pos_title_icon).visibility = View.GONE
        binding = DataBindingUtil.bind(view)

        hideAllViews(binding)
        if (billMode) {
            showBillPage()
        } else {
            showPaidPage()
        }
        bindViews(view)
        return view
    }

    /**
     * Resetting these fields makes the next showing start from a clean state; payInProgress set to
     * null also blocks scanner input through canHandleKeyEvent and handleScannedCode.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        AdvertiseManager.dismissDialog()
        viewModel.payInProgress.value = null
        viewModel.submitDone.value = null
        viewModel.settleInProgress.value = null
        viewModel.payStep.value = 0
        viewModel.payTerminalState.value = 0
        viewModel.outTradeNo.value = null
        viewModel.payMessage.value = null
        resetState()
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, including the return from BarcodeScannerActivity; the cached code
        // is cleared before it is handled, so a later restart does not process it twice.
        val barcode = ShopSettings.lastScanbarcode
        if (!StringUtils.isBlank(barcode)) {
            ShopSettings.lastScanbarcode = ""
            handleScannedCode(barcode)
        }
        // Each starter returns at once unless payInfo.code matches its own value, so at most one
        // of them starts a payment. Both are called only while no terminal payment has started yet.
        val terminalState = viewModel.payTerminalState.value
        if (terminalState == null || terminalState == 0) {
            startStripePayment()
            startWindcavePayment()
        }
    }
}
