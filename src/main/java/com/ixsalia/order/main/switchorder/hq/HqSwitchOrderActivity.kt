/*
 * Order-type picker for headquarters (chain) mode. Its single order button saves
 * OrderParam.FIRST_TYPE to ShopSettings and then either returns the choice to the caller or opens
 * a web page. That page's URL, the chain name and the icon all come from the JSON string
 * ShopSettings.selectChainInfo, which is parsed again each time it is needed. needForResult, read
 * in onCreate from isNeedForResult, chooses between returning and opening the page. It also
 * decides whether back closes directly or goes through the password dialog and quit confirmation.
 * Settings opens HqSettingActivity with request code 103, and a successful return in result mode
 * finishes this screen with isFinishActivity.
 */
package com.ixsalia.order.main.switchorder.hq

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.Window

import androidx.databinding.DataBindingUtil

import app.config.ShopSettings
import app.dialog.ConfirmDialog
import app.dialog.PasswordInputDialog
import app.logging.AppLogger
import app.util.StringUtils
import app.util.ToastUtils
import com.ixsalia.common.BaseActivity
import com.ixsalia.common.FlavorChecker
import com.ixsalia.common.ImageLoader
import com.ixsalia.common.base.RootApplication
import com.ixsalia.common.util.ActivityLauncher
import com.ixsalia.common.util.NumericUtils
import com.ixsalia.db.util.OrderParam
import com.ixsalia.order.R
import com.ixsalia.order.databinding.ActivityHqSwitchOrderBinding
import org.json.JSONObject

class HqSwitchOrderActivity : BaseActivity() {
    private var needForResult = false
    private var binding: ActivityHqSwitchOrderBinding? = null

    /**
     * The same dialog serves settings (MODE_ONE) and quitting (MODE_TWO); the callback branches on
     * the mode value it receives.
     */
    private val passwordDialog: PasswordInputDialog by lazy {
        PasswordInputDialog(this) { mode: Int ->
            if (mode == PasswordInputDialog.MODE_ONE) {
                ActivityLauncher.startActivityForResultWith(
                    this,
                    "com.ixsalia.login.hq.setting.HqSettingActivity",
                    103
                ) {
                    putExtra("isNeedForResult", true)
                }
            } else if (mode == PasswordInputDialog.MODE_TWO) {
                quitConfirmDialog.show()
            }
        }
    }

    /**
     * Confirming finishes only this activity; cancelling leaves the picker in place.
     */
    private val quitConfirmDialog: ConfirmDialog by lazy {
        ConfirmDialog(self,
            object : ConfirmDialog.Listener {
                override fun onConfirm() {
                    finish()
                }
                override fun onCancel() {}
                override fun onDismiss() {}
            }).apply {
                setTitle(self.getString(R.string.tips))
                setMessage(self.getString(R.string.pos_shut_down))
                setNegativeText(self.getString(R.string.pos_dialog_confirm_no))
                setPositiveText(self.getString(R.string.pos_dialog_confirm_yes))
            }
    }

    /**
     * Returns true after showing a toast when no network is available, so the caller can stop
     * early; returns false otherwise.
     */
    private fun rejectIfOffline(): Boolean {
        if (!NumericUtils.isNetworkAvailable(RootApplication.context)) {
            ToastUtils.showResId(R.string.please_check_network)
            return true
        }

        return false
    }

    private fun onOrderTypeOneClick(view: View) {
        applyOrderType(OrderParam.FIRST_TYPE)
    }

    private fun onSettingsClick(view: View) {
        passwordDialog.showWithPassword(
            PasswordInputDialog.MODE_ONE,
            ShopSettings.instance.userPassword,
            getString(com.ixsalia.common.R.string.input_password)
        )
    }

    /**
     * The type is saved before any check. In result mode the activity finishes without checking
     * the network; only the web-page path needs connectivity.
     */
    private fun applyOrderType(orderType: Int) {
        ShopSettings.instance.orderDeliveryType = orderType
        if (needForResult) {
            val intent = Intent()
            intent.putExtra("selectOrderDeliveryType", orderType)
            setResult(RESULT_OK, intent)
            finish()
        } else {
            if (rejectIfOffline()) return

            try {
                // Throws if selectChainInfo is not valid JSON or has no "url" key. The catch only
                // logs, so the tap then does nothing visible.
                val jsonObject = JSONObject(ShopSettings.instance.selectChainInfo)
                ActivityLauncher.startActivityWith(this, "com.ixsalia.order.main.web.UrlActivity") {
                    putExtra("requestUrl", jsonObject.getString("url"))
                    putExtra("title", "")
                    putExtra("isShowTitleBar", false)
                    putExtra("isReturnDirectly", false)
                }
            } catch (t: Exception) {
                AppLogger.logException(t)
            }
        }
    }

    /**
     * If selectChainInfo fails to parse or has no "name", the name and logo stay unset and the
     * exception is only logged. If "icon" is missing, the name is already set and only the logo is
     * skipped.
     */
    private fun loadHqInfo(binding: ActivityHqSwitchOrderBinding?) {
        try {
            val jsonObject = JSONObject(ShopSettings.instance.selectChainInfo)
            binding?.run {
                tvChainName.text = (jsonObject.getString("name"))
            }
            val icon = jsonObject.getString("icon")
            ImageLoader.loadImage(
                binding?.ivChainLogo,
                !StringUtils.isBlank(icon),
                icon, System.currentTimeMillis(), 1000, 1000,
                R.drawable.hamburg
            )
        } catch (t: Exception) {
            AppLogger.logException(t)
        }
    }

    /**
     * Only an OK return from the HQ settings screen (103) while in result mode finishes this
     * screen and sends isFinishActivity to the caller.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != RESULT_OK) {
            return
        }
        if (requestCode == 103 && needForResult) {
            setResult(RESULT_OK, Intent().apply {
                putExtra("isFinishActivity", true)
            })
            finish()
        }
    }
    /**
     * Outside result mode, back asks for the user password in MODE_TWO, which leads to the quit
     * confirmation instead of closing directly.
     */
    override fun onBackPressed() {
        if (needForResult) {
            super.onBackPressed()
        } else {
            passwordDialog.showWithPassword(
                PasswordInputDialog.MODE_TWO,
                ShopSettings.instance.userPassword,
                getString(R.string.input_password)
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before the layout is set on the next line.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        binding =
            DataBindingUtil.setContentView(this, R.layout.activity_hq_switch_order)
        binding?.run {
            lifecycleOwner = this@HqSwitchOrderActivity
        }
        // Read after the content is set and before the click listeners, which rely on it when
        // tapped.
        needForResult = intent.getBooleanExtra("isNeedForResult", false)

        binding?.run {
            // 显示版本标识
            tvHqTitleHint.visibility =
                if (FlavorChecker.isShowTitleHint) View.VISIBLE else View.GONE

            // 注册对应的方法
            btnChainOrder.setOnClickListener { onOrderTypeOneClick(it) }
            btnChainSetting.setOnClickListener { onSettingsClick(it) }
        }
    }

    /**
     * Runs on every return to the foreground, so a changed selectChainInfo is shown again without
     * recreating the activity.
     */
    override fun onStart() {
        super.onStart()
        loadHqInfo(binding)
    }
    companion object
}
