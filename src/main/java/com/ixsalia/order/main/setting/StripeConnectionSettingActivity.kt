/*
 * Settings screen for choosing how the Stripe card reader connects and which reader to use,
 * storing both choices in PosConfig and driving the StripeManager object through disconnect,
 * discovery and reconnect. Every scan path works the same way: it shows the loading dialog, sets
 * isLoadingDevice, and installs a one-shot ReadersCallback. It then calls changeConnectionBBPOS,
 * which installs a location listener, disconnects the current reader and starts discovery for the
 * current connectionType. When readers arrive, the callback removes itself on the UI thread and
 * may open showReaderList, and picking a reader there saves its serial number and runs the cycle
 * again through connectChangedReader. Because StripeManager outlives the activity, the callbacks
 * set here are cleared when the dialog closes and in onDestroy.
 */
package com.ixsalia.order.main.setting

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.Window
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import callback.WaitingCallback
import com.ixsalia.common.BaseActivity
import com.ixsalia.common.base.RootApplication
import com.ixsalia.order.R
import com.ixsalia.order.databinding.PosStripeConnectSettingBinding
import com.ixsalia.order.main.confirm.dialog.WaitingCancelDialog
import com.ixsalia.pay.stripe.ReadersCallback
import com.ixsalia.pay.stripe.StripeManager
import com.ixsalia.pay.stripe.TerminalActionListener
import com.stripe.stripeterminal.external.callable.Callback
import com.stripe.stripeterminal.external.models.Reader
import com.stripe.stripeterminal.external.models.TerminalException
import config.PosConfig
import dialog.SelectDialog
import app.logging.AppLogger
import result.Result2
import thread.LogUtils
import app.util.StringUtils
import app.util.ToastUtils

class StripeConnectionSettingActivity : BaseActivity() {
    private var binding: PosStripeConnectSettingBinding? = null

    /**
     * The position in this array is the stored connection type, and onTimeoutHook uses the
     * PosConfig value directly as an index, so stored types must stay within 0..1.
     */
    private val deviceNames = arrayOf("BBPOS WisePad 3", "BBPOS WisePOS E")
    private var deviceDialog: SelectDialog<String>? = null
    /**
     * Index into deviceNames; it is passed to StripeManager when disconnecting and, through
     * getConnectionType, when discovering.
     */
    private var connectionType = 0

    private var loadingDialog: WaitingCancelDialog? = null

    /**
     * Restores the stored type into the label, builds the type picker and click listeners, and
     * starts a scan at once so the device list appears on entry.
     */
    override fun onTimeoutHook() {
        super.onTimeoutHook()
        connectionType = PosConfig.getInstance().getStripeConnectionType()
        binding?.stripeText?.text = deviceNames[connectionType]

        // For example, picking position 1 calls applyConnectionType(1), which rediscovers only if
        // StripeManager is not already on type 1.
        deviceDialog = SelectDialog<String>(self, deviceNames) { position ->
            applyConnectionType(position)
        }

        binding?.stripeLayout?.setOnClickListener {
            showConnectionTypeDialog()
        }

        binding?.stripeDeviceLayout?.setOnClickListener {
            queryAndShowDevices()
        }

        binding?.deviceRefreshButton?.setOnClickListener {
            scanAndConnectNewReader()
        }

        scanAndConnectNewReader()
    }

    /**
     * Same flow as scanAndConnectNewReader, but it passes shouldTryConnect through and shows no
     * success toast. It also leaves the device text alone when no readers are found.
     */
    private fun discoverReaders(shouldTryConnect: Boolean) {
        showLoadingDialog()
        val stripeManager = StripeManager
        stripeManager.isLoadingDevice = true
        // The callback clears itself on delivery, so a later discovery result does not reopen this
        // list.
        stripeManager.setReadersCallback(object : ReadersCallback {
            override fun onReadersReceived(readers: List<Reader>) {
                LogUtils.runOnUiThread {
                    dismissLoadingDialog()
                    stripeManager.setReadersCallback(null)
                    stripeManager.isLoadingDevice = false
                    if (readers.isEmpty()) {
                        ToastUtils.showResId(R.string.device_not_found)
                    } else {
                        showReaderList(readers)
                    }
                }
            }
        })

        changeConnectionBBPOS(shouldTryConnect)
    }

    /**
     * Both disconnect outcomes reset the reader and start discovery, so a failed disconnect still
     * leads to a fresh scan. The readers found go to whatever ReadersCallback the caller set,
     * which is why every caller sets it before calling here.
     */
    private fun changeConnectionBBPOS(shouldTryConnect: Boolean) {
        try {
            val stripeManager = StripeManager
            stripeManager.setLocationCallback(object : TerminalActionListener {
                // cancel() turns the dialog's center cancel button off and dismiss() turns it back
                // on. Both do nothing when the dialog is not visible.
                override fun cancel() {
                    runOnUiThread {
                        if (loadingDialog != null && loadingDialog!!.isShowing) {
                            loadingDialog!!.setCenterCancelable(false)
                        }
                    }
                }

                override fun onResult(requestPayServerRequest: Result2<String>) {
                    runOnUiThread {
                        // Only failures are handled here; on success the loading dialog stays open
                        // until the readers callback closes it.
                        if (!requestPayServerRequest.result.isSuccess) {
                            if (!StringUtils.isNull(requestPayServerRequest.result.message)) {
                                ToastUtils.show(requestPayServerRequest.result.message)
                            }
                            dismissLoadingDialog()
                            StripeManager.setLocationCallback(null)
                        }
                    }
                }

                override fun showMessage(message: String) {
                    runOnUiThread {
                        if (loadingDialog != null && loadingDialog!!.isShowing) {
                            loadingDialog!!.setHint(message)
                        }
                    }
                }

                override fun dismiss() {
                    runOnUiThread {
                        if (loadingDialog != null && loadingDialog!!.isShowing) {
                            loadingDialog!!.setCenterCancelable(true)
                        }
                    }
                }
            })
            // 先断开当前读卡器，再按连接方式重新搜索
            stripeManager.disconnectReader(connectionType, shouldTryConnect, object : Callback {
                // Differs from onSuccess only in logging an error with the exception.
                override fun onFailure(e: TerminalException) {
                    val manager = StripeManager
                    manager.resetReader()
                    manager.logError("StripeReader", "Disconnect connected failure", e)
                    val application = RootApplication.getInstance()
                    if (application != null) {
                        // The lambda shows the given text and closes the loading dialog. If the
                        // application instance is null, no discovery starts and the dialog remains
                        // open.
                        manager.startDiscovery(application, getConnectionType()) { str ->
                            ToastUtils.show(str)
                            dismissLoadingDialog()
                        }
                    }
                }

                override fun onSuccess() {
                    val manager = StripeManager
                    manager.resetReader()
                    manager.logInfo("StripeReader", "Disconnect connected Success")
                    val application = RootApplication.getInstance()
                    if (application != null) {
                        manager.startDiscovery(application, getConnectionType()) { str ->
                            ToastUtils.show(str)
                            dismissLoadingDialog()
                        }
                    }
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
            AppLogger.logException(e)
            if (!StringUtils.isNull(e.message)) {
                ToastUtils.show(e.message)
            }
            dismissLoadingDialog()
        }
    }

    /**
     * Shows the readers StripeManager already holds without scanning; an empty list gives an empty
     * picker.
     */
    private fun queryAndShowDevices() {
        val stripeManager = StripeManager
        AppLogger.log("queryDeviceSelectAndShowDialog", "isConnectedSuccess " + stripeManager.isConnectedSuccess())
        showReaderList(stripeManager.getReaders())
    }

    /**
     * Full rescan with shouldTryConnect set to true. An empty result clears the displayed device,
     * because the saved reader was not found.
     */
    private fun scanAndConnectNewReader() {
        showLoadingDialog()
        val stripeManager = StripeManager
        stripeManager.isLoadingDevice = true
        stripeManager.setReadersCallback(object : ReadersCallback {
            override fun onReadersReceived(readers: List<Reader>) {
                LogUtils.runOnUiThread {
                    // This toast appears even when the list is empty, and is then followed by the
                    // not-found toast.
                    ToastUtils.showResId(R.string.ue_success)
                    dismissLoadingDialog()
                    stripeManager.setReadersCallback(null)
                    stripeManager.isLoadingDevice = false
                    if (readers.isEmpty()) {
                        ToastUtils.showResId(R.string.device_not_found)
                        binding?.stripeDeviceText?.text = ""
                    } else {
                        showReaderList(readers)
                    }
                }
            }
        })

        changeConnectionBBPOS(true)
    }

    /**
     * Runs after the user picks a reader. It reports the outcome with toasts only and opens no
     * list.
     */
    private fun connectChangedReader() {
        showLoadingDialog()
        val stripeManager = StripeManager
        stripeManager.isLoadingDevice = true
        stripeManager.setReadersCallback(object : ReadersCallback {
            override fun onReadersReceived(readers: List<Reader>) {
                LogUtils.runOnUiThread {
                    ToastUtils.showResId(R.string.ue_success)
                    dismissLoadingDialog()
                    stripeManager.setReadersCallback(null)
                    stripeManager.isLoadingDevice = false
                    if (readers.isNotEmpty()) {
                        ToastUtils.showResId(R.string.change_ip_connect_success);
                    }
                }
            }
        })

        changeConnectionBBPOS(true)
    }

    /**
     * Each label is the serial number, falling back to id. The shown device text is updated when a
     * label matches the saved serial number. For example, readers with serials A and B and saved B
     * give items [A, B] and text B.
     */
    private fun showReaderList(readers: List<Reader>) {
        // 只显示sn，不显示内部细节
        val items = arrayOfNulls<String>(readers.size)
        for (i in readers.indices) {
            try {
                val selectedSerialNumber: String? = readers[i].serialNumber ?: readers[i].id
                items[i] = selectedSerialNumber
                val regularId: String? = PosConfig.getInstance().getStripeSerialNumber()
                if (selectedSerialNumber == regularId) {
                    binding?.stripeDeviceText?.text = regularId
                }
            } catch (e: Exception) {
                StripeManager.logError("showDeviceDialog", e.message ?: "", e)
                // Used when reading the serial number throws.
                items[i] = readers[i].id
            }
        }

        val dialog = SelectDialog(self, items, object: SelectDialog.OnItemSelectListener {
            override fun onItemSelected(position: Int) {
                // 设备已选择，保存选中 reader 的 sn 并连接
                val selectedReader: Reader = readers[position]
                // 保存的是sn码
                var selectedSerialNumber: String?
                try {
                    selectedSerialNumber = selectedReader.serialNumber ?: selectedReader.id
                } catch (e: Exception) {
                    AppLogger.logException(e)
                    selectedSerialNumber = selectedReader.id
                }

                val st = StripeManager
                // The choice is saved in StripeManager and PosConfig before connectChangedReader
                // starts the disconnect and rediscovery cycle.
                st.saveSerialNumber(selectedSerialNumber!!)
                val posConfig = PosConfig.getInstance()
                posConfig.setStripeSerialNumber(selectedSerialNumber)
                binding?.stripeDeviceText?.text = (selectedSerialNumber)
                connectChangedReader()
            }

            override fun onCheckedChanged(checked: Boolean) {}
        })
        dialog.show()
    }

    private fun showConnectionTypeDialog() {
        // deviceDialog is set in onTimeoutHook; the check keeps a second tap from showing it
        // twice.
        if (!deviceDialog!!.isShowing) {
            deviceDialog!!.show()
        }
    }

    /**
     * The label always updates. The type is stored and readers are rediscovered without connecting
     * only when it differs from StripeManager's current type, and the old device text is cleared
     * in that case.
     */
    private fun applyConnectionType(type: Int) {
        connectionType = type
        binding?.stripeText?.text = (deviceNames[type])
        if (!StripeManager.isCurrentConnectionType(connectionType)) {
            PosConfig.getInstance().setStripeConnectionType(connectionType)
            binding?.stripeDeviceText?.text = ("")

            discoverReaders(false)
        }
    }

    fun getConnectionType(): Int {
        return connectionType
    }

    fun dismissLoadingDialog() {
        loadingDialog?.dismiss()
    }

    /**
     * One dialog is created and reused; nothing is shown once the activity is finishing. Each call
     * resets the cancel button to off and the hint to empty, so a previous scan's message does not
     * linger.
     */
    fun showLoadingDialog() {
        if (isFinishing) {
            return
        }

        if (loadingDialog == null) {
            loadingDialog =
                WaitingCancelDialog(this, WaitingCancelDialog.defaultType(), object : WaitingCallback {
                    // Confirm cancels discovery and closes the dialog, and the dismiss listener
                    // then detaches the location listener.
                    override fun onConfirm() {
                        StripeManager.cancelDiscovery()
                        dismissLoadingDialog()
                    }
                })

            loadingDialog!!.setTitle(getString(R.string.stripe_device));
            loadingDialog?.setCancelable(false);
            // Because this runs on every dismiss, hints or failures reported after the dialog
            // closes are dropped.
            loadingDialog?.setOnDismissListener {
                StripeManager.setLocationCallback(null);
            }
        }

        loadingDialog?.show();
        loadingDialog?.setCenterCancelable(false);
        loadingDialog?.setHint("");
    }

    @SuppressLint("WrongConstant")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        // The binding must exist before onTimeoutHook runs, because the hook writes through it.
        binding = DataBindingUtil.setContentView(this, R.layout.pos_stripe_connect_setting)
        findViewById<TextView>(R.id.ui_titlebar_txt).text = getString(R.string.stripe_device)
        binding?.lifecycleOwner = (this)

        onTimeoutHook()
    }

    /**
     * Closes both dialogs and detaches this activity's callbacks from StripeManager.
     * isLoadingDevice is reset here because the pending callback that would reset it has been
     * removed.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (deviceDialog != null) {
            if (deviceDialog!!.isShowing) {
                deviceDialog!!.dismiss()
            }
            deviceDialog = null
        }
        dismissLoadingDialog()
        val stripeManager = StripeManager
        stripeManager.setReadersCallback(null)
        stripeManager.setLocationCallback(null)

        stripeManager.isLoadingDevice = false
    }

    companion object {
        /**
         * Lets outside code apply a connection type to a given instance exactly as a picker
         * selection would.
         */
        @JvmStatic
        fun selectConnectionType(activity: StripeConnectionSettingActivity, connectionType: Int) =
            activity.applyConnectionType(connectionType)
    }
}
