/*
 * Lets the operator pick an order delivery type for a shop in normal (non-headquarters) mode and
 * saves it to ShopSettings. The choice then either opens OrderActivity or goes back to the caller.
 * needForResult is read once in onCreate from the isNeedForResult extra and chooses between those
 * two paths. It also changes the back key: in result mode back just closes the screen, otherwise
 * the password dialog must be passed before quitting. The settings icon also goes through the
 * password dialog and opens the settings screen with request code 103. Shop name and logo are
 * bound in onStart.
 */
package com.ixsalia.order.main.switchorder

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.Window

import androidx.databinding.DataBindingUtil

import app.config.ShopSettings
import app.dialog.ConfirmDialog
import app.dialog.PasswordInputDialog
import com.ixsalia.common.ImageLoader
import image.ImageInfo as LogoInfo
import config.PosConfig
import app.util.StringUtils
import com.ixsalia.common.BaseActivity
import com.ixsalia.common.FlavorChecker
import com.ixsalia.common.base.BaseUtils
import com.ixsalia.common.util.ActivityLauncher
import com.ixsalia.db.util.OrderParam
import com.ixsalia.order.R
import com.ixsalia.order.databinding.ActivitySwitchOrderBinding
import com.ixsalia.order.main.order.OrderActivity

/**
 * 下单方式选择，针对普通版（非总部模式）
 */
class SwitchOrderActivity : BaseActivity() {
    /**
     * True only when launched through start() or with isNeedForResult set; in that case the screen
     * reports back instead of starting the order flow.
     */
    private var needForResult = false
    private var binding: ActivitySwitchOrderBinding? = null

    /**
     * Shared by the settings icon (shown with MODE_ONE) and the back key (shown with MODE_TWO).
     * The callback branches on that mode, so the same dialog leads either to settings or to the
     * quit confirmation.
     */
    private val passwordDialog: PasswordInputDialog by lazy {
        PasswordInputDialog(this) { mode: Int ->
            if (mode == PasswordInputDialog.MODE_ONE) {
                // Request code 103 is matched in onActivityResult, which finishes this screen too
                // when it was itself opened for a result.
                ActivityLauncher.startActivityForResultWith(
                    this,
                    "com.ixsalia.login.setting.SettingActivity",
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
     * Confirming only finishes this activity; cancel and dismiss do nothing, so the picker stays
     * open.
     */
    private val quitConfirmDialog: ConfirmDialog by lazy {
        ConfirmDialog(
            self,
            object : ConfirmDialog.Listener {
                override fun onConfirm() {
                    finish()
                }

                override fun onCancel() {}
                override fun onDismiss() {}
            }).apply {
            setTitleText(self.getString(R.string.tips))
            setMessageText(self.getString(R.string.pos_shut_down))
            setNegativeButtonText(self.getString(R.string.pos_dialog_confirm_no))
            setPositiveButtonText(self.getString(R.string.pos_dialog_confirm_yes))
        }
    }

    private fun onOrderTypeOneClick(view: View) {
        applyOrderType(OrderParam.FIRST_TYPE)
    }

    private fun onOrderTypeTwoClick(view: View) {
        applyOrderType(OrderParam.SECOND_TYPE)
    }

    private fun onSettingsClick(view: View) {
        passwordDialog.showWithPassword(
            PasswordInputDialog.MODE_ONE,
            ShopSettings.instance.userPassword,
            getString(com.ixsalia.common.R.string.input_password)
        )
    }

    /**
     * The chosen type is saved to ShopSettings before branching, so it is stored even when the
     * caller only reads the selectOrderDeliveryType extra. In normal mode this screen stays on the
     * back stack under OrderActivity.
     */
    private fun applyOrderType(orderType: Int) {
        ShopSettings.instance.orderDeliveryType = orderType
        if (needForResult) {
            val intent = Intent()
            intent.putExtra("selectOrderDeliveryType", orderType)
            setResult(RESULT_OK, intent)
            finish()
        } else {
            startActivity(Intent(this, OrderActivity::class.java))
        }
    }

    private fun bindShopInfo(binding: ActivitySwitchOrderBinding?) {
        binding?.run {
            tvShopName.text = BaseUtils.getShopName()
        }

        // parse may return null, so the URL falls back to "" and the id to 0L. The second argument
        // is true only when the parsed URL is not blank.
        val logoInfo = LogoInfo.parse(PosConfig.getInstance().logo)
        ImageLoader.load(
            binding?.ivShopLogo,
            !StringUtils.isBlank(logoInfo?.url),
            logoInfo?.url ?: "",
            logoInfo?.id ?: 0L,
            1000,
            1000
        )
    }

    override fun onTimeoutHookGetEnable(): Boolean {
        return ShopSettings.instance.hasKioskImages
    }

    /**
     * Any non-OK result is ignored. Only a successful return from settings (103) while in result
     * mode passes isFinishActivity back to the caller and closes this screen.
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
     * In normal mode the back key cannot close the screen directly: it must pass the password
     * dialog in MODE_TWO and then the quit confirmation.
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
        // The title feature has to be requested before setContentView, which DataBindingUtil calls
        // on the next line.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        binding =
            DataBindingUtil.setContentView(this, R.layout.activity_switch_order)
        binding?.run {
            // Gives the binding a lifecycle owner so observable values in the layout can update
            // while the activity is active.
            lifecycleOwner = this@SwitchOrderActivity
        }
        needForResult = intent.getBooleanExtra("isNeedForResult", false)

        binding?.run {
            // 显示版本标识
            tvTitleHint.visibility =
                if (FlavorChecker.isShowTitleHint) View.VISIBLE else View.GONE

            // 注册对应的方法
            llOrderTypeOne.setOnClickListener { onOrderTypeOneClick(it) }
            llOrderTypeTwo.setOnClickListener { onOrderTypeTwoClick(it) }

            // With dine-in off, the second option is hidden and the first is relabelled as plain
            // manual ordering. Both options still map to FIRST_TYPE and SECOND_TYPE respectively.
            if (!PosConfig.getInstance().isDineInEnabled) {
                llOrderTypeTwo.visibility = View.GONE
                iftvOrderTypeOne.text = getString(R.string.iconfont_manual_order_placement)
                tvOrderTypeOne.text = getString(R.string.order)
            } else {
                llOrderTypeTwo.visibility = View.VISIBLE
                iftvOrderTypeOne.text = getString(R.string.iconfont_dine_in)
                tvOrderTypeOne.text = getString(R.string.dine_in_order)
            }

            ivSwitchSetting.setOnClickListener { onSettingsClick(it) }
        }
    }

    /**
     * Rebinding here rather than in onCreate re-reads the shop name and logo each time the
     * activity becomes visible again.
     */
    override fun onStart() {
        super.onStart()
        bindShopInfo(binding)
    }

    companion object {
        /**
         * Always opens in result mode with request code 102. The caller receives
         * selectOrderDeliveryType when a type is picked, or isFinishActivity after settings
         * returns OK.
         */
        fun start(activity: Activity) {
            val intent = Intent(activity, SwitchOrderActivity::class.java)
            intent.putExtra("isNeedForResult", true)
            activity.startActivityForResult(intent, 102)
        }
    }
}
