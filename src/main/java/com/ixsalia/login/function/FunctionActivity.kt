/*
 * Shows the post-login landing screen with the store name and logo, plus buttons that jump to
 * settings or order switching. On creation it checks the network, then in a main-thread coroutine
 * asks the presenter to load the wallet account and then the pay type, while a non-cancelable
 * waiting dialog blocks input. The coroutine scope is cancelled in onDestroy, which stops
 * unfinished loading.
 */
package com.ixsalia.login.function

import android.os.Bundle
import android.view.View
import android.view.Window
import androidx.databinding.DataBindingUtil
import com.ixsalia.common.BaseActivity
import com.ixsalia.common.ImageLoader
import com.ixsalia.common.base.BaseUtils
import com.ixsalia.common.base.RootApplication
import com.ixsalia.common.util.ActivityLauncher
import com.ixsalia.common.util.NumericUtils
import com.ixsalia.login.R
import com.ixsalia.login.databinding.ActivityFunctionBinding
import config.PosConfig
import app.dialog.WaitingDialog
import image.ImageInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import app.util.StringUtils
import app.util.ToastUtils

/**
 * MainScope delegation makes launch run on the main thread, so the dialog can be shown and
 * dismissed directly inside the coroutine.
 */
class FunctionActivity : BaseActivity(), CoroutineScope by MainScope() {
    private val presenter by lazy {
        FunctionPresenter()
    }

    private val waitingDialog by lazy {
        WaitingDialog(this).apply {
            // Not cancelable, so the user cannot dismiss the dialog while loading is still in
            // progress.
            setCancelable(false)
        }
    }
    private var binding: ActivityFunctionBinding? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_function)
        bindClickListeners(binding)
        initData()
    }

    override fun onDestroy() {
        // Cancels every coroutine launched from this activity; if the screen is destroyed
        // mid-load, the dismiss call never runs.
        cancel()
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        // Runs in onStart, so the name and logo are bound again each time the screen becomes
        // visible.
        binding.run(::bindStoreInfo)
    }

    /**
     * Returns true when the network is unavailable, so callers bail out on true.
     */
    private fun checkNetwork(): Boolean {
        if (!NumericUtils.isNetworkAvailable(RootApplication.getInstance())) {
            ToastUtils.show(R.string.please_check_network)
            return true
        }
        return false
    }


    private fun initData() {
        // Without a network, a toast appears and neither the dialog nor the loading starts.
        if (checkNetwork()) return
        waitingDialog.show()
        launch {
            // The calls run in sequence: the pay type is fetched only after the wallet account
            // finishes, and the dialog closes after both.
            presenter.initWalletAccount()
            presenter.getPayType()
            waitingDialog.dismiss()
        }
    }

    private fun bindClickListeners(binding: ActivityFunctionBinding?) {
        binding?.btnSetting?.setOnClickListener { v: View -> openSettings(this@FunctionActivity, v) }
        binding?.btnSwitchOrder?.setOnClickListener { v: View -> openSwitchOrder(this@FunctionActivity, v) }
    }
    private fun openSettings(activity: FunctionActivity, v: View) {
        // The target is started by class name, and this screen finishes so it is not left on the
        // back stack.
        ActivityLauncher.startActivity(activity, "com.ixsalia.login.setting.SettingActivity")
        activity.finish()
    }
    private fun openSwitchOrder(activity: FunctionActivity, v: View) {
        ActivityLauncher.startActivity(activity, "com.ixsalia.order.main.switchorder.SwitchOrderActivity")
        activity.finish()
    }
    private fun bindStoreInfo(binding: ActivityFunctionBinding?) {
        binding?.tvStoreName?.text = BaseUtils.getStoreName()
        val imageInfo = ImageInfo.parse(PosConfig.getInstance().logo)
        // A null or blank logo URL passes false and empty values, with id 0, so the loader falls
        // back to the hamburg drawable.
        ImageLoader.loadImage(binding?.ivLogo, !StringUtils.isBlank(imageInfo?.url),
                imageInfo?.url ?: "", imageInfo?.id ?: 0L,
                1000, 1000, R.drawable.hamburg)
    }
}
