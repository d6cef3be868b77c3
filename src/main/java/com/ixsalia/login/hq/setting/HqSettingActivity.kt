/*
 * Settings screen for the chain POS. A drawer menu opens About, switches mode or logs out, and two
 * rows open the printer and Stripe settings. onCreate reads whether the caller wants a result and
 * sets up the title bar. It then calls onTimeoutHook to attach the listeners and fills the drawer
 * header from the stored chain JSON. When the screen is started for a result, both back and the
 * switch-mode item return RESULT_OK with the refreshData flag instead of navigating on. Logging
 * out goes through a lazily built confirm dialog that finishes all tracked activities and opens
 * the login screen.
 */
package com.ixsalia.login.hq.setting

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView

import androidx.databinding.DataBindingUtil
import androidx.drawerlayout.widget.DrawerLayout

import com.google.gson.Gson
import com.ixsalia.common.BaseActivity
import com.ixsalia.common.FinishActivityManager
import com.ixsalia.common.FlavorChecker
import com.ixsalia.common.ui.IconFontTextView
import com.ixsalia.common.util.ActivityLauncher
import com.ixsalia.login.R
import com.ixsalia.login.about.AboutUsActivity
import com.ixsalia.login.databinding.ActivityHqSettingBinding
import com.ixsalia.login.hq.entity.ChainAccountEntity

import app.config.ShopSettings
import app.dialog.ConfirmDialog
import app.logging.AppLogger

class HqSettingActivity : BaseActivity() {

    /**
     * Sent back to the caller as the isRefreshData extra; this class only reads it.
     */
    private var refreshData = false
    /**
     * Set from the isNeedForResult extra in onCreate, and false when that extra is absent.
     */
    private var needForResult = false

    companion object

    private var binding: ActivityHqSettingBinding? = null

    /**
     * Built on first use and then reused, so showExitDialog can check isShowing on the same
     * instance and never stacks a second copy.
     */
    private val exitConfirmDialog by lazy {
        ConfirmDialog(self, object : ConfirmDialog.Listener {
            override fun onCancel() {

            }

            override fun onConfirm() {
                // instance is nullable, so on null finishAll is skipped and the login screen still
                // opens.
                FinishActivityManager.instance?.finishAll()
                ActivityLauncher.startActivity(this@HqSettingActivity, "com.ixsalia.login.LoginActivity")
            }

            override fun onDismiss() {

            }
        }).apply {
            setDialogTitle(self.getString(R.string.tips))
            setMessage(self.getString(R.string.are_you_sure))
            setNegativeButtonText(self.getString(R.string.pos_dialog_confirm_no))
            setPositiveButtonText(self.getString(R.string.pos_dialog_confirm_yes))
        }
    }

    /**
     * Attaches every click and drawer listener. Because setOnClickListener replaces any earlier
     * listener, calling this again rebinds the listeners rather than adding duplicates.
     */
    override fun onTimeoutHook() {
        binding?.also {
            it.printConnectionText.setOnClickListener(this::openPrinterSettings)
            // The Stripe row opens its settings only on this flavor; otherwise GONE hides it and
            // frees its space in the layout.
            if(FlavorChecker.instance.isRiposChainFastFood){
                it.stripeDeviceText.setOnClickListener(::openStripeSettings)
            }else{
                it.stripeDeviceText.visibility = View.GONE
            }

            // Header index 0 is the drawer header, whose exit image opens the logout confirmation.
            val selectedView = it.navigationView.getHeaderView(0).findViewById<View>(R.id.img_exit)
            selectedView.setOnClickListener(this::showExitDialog)
            it.navigationView.setItemBackgroundResource(R.drawable.pos_fifth_state_item_background)
            it.navigationView.setNavigationItemSelectedListener(this::onDrawerItemSelected)

        }
    }

    /**
     * In result mode, back returns RESULT_OK with the refresh flag and closes the screen instead
     * of using the default back behaviour.
     */
    override fun onBackPressed() {
        if (needForResult) {
            var result = Intent()
            result.putExtra("isRefreshData", refreshData)
            setResult(Activity.RESULT_OK, result)
            finish()
        } else {
            super.onBackPressed()
        }
    }

    @SuppressLint("WrongConstant")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before setContentView, since window features cannot be requested once content
        // is added.
        this.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_hq_setting)
        needForResult = intent.getBooleanExtra("isNeedForResult", false)


        findViewById<TextView>(R.id.ui_titlebar_txt).text = getString(R.string.kiosk_setting_title)
        findViewById<IconFontTextView>(R.id.pos_title_icon).apply {
            text = getString(R.string.iconfont_more)
            rotation = 0f
        }
        // The title bar's back button opens the drawer instead of leaving the screen.
        findViewById<View>(R.id.ui_titlebar_back_btn).setOnClickListener(::openDrawer2)

        binding?.lifecycleOwner = this

        // Must follow setContentView, because onTimeoutHook and the header fill do nothing while
        // binding is null.
        onTimeoutHook()
        refreshDrawerHeader()
    }


    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        return super.onCreateOptionsMenu(menu)
    }

    private fun refreshDrawerHeader() {
        fillDrawerHeader()
    }

    /**
     * 打开[com.ixsalia.print.setting.PrinterSettingsActivity]
     */
    private fun openPrinterSettings(view: View) {
        ActivityLauncher.startActivity(this, "com.ixsalia.print.setting.PrinterSettingsActivity")
    }

    /**
     * 打开[com.ixsalia.order.main.setting.StripeConnectionSettingActivity]
     */
    private fun openStripeSettings(view: View){
        ActivityLauncher.startActivity(this, "com.ixsalia.order.main.setting.StripeConnectionSettingActivity")
    }

    private fun showExitDialog(view: View) {
        if (!exitConfirmDialog.isShowing) {
            exitConfirmDialog.show()
        }
    }

    /**
     * Returns true for every item, including ids not listed, so each selection is treated as
     * handled.
     */
    private fun onDrawerItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.drawer_about_us -> {
                startActivity(Intent(this, AboutUsActivity::class.java))
            }
            R.id.drawer_switch_mode -> {
                // Same result path as onBackPressed, so a caller that asked for a result handles
                // the mode switch itself.
                if (needForResult) {
                    var result = Intent()
                    result.putExtra("isRefreshData", refreshData)
                    setResult(Activity.RESULT_OK, result)
                    finish()
                } else {
                    //连锁 切换模式
                    ActivityLauncher.startActivity(this@HqSettingActivity, "com.ixsalia.order.main.switchorder.hq.HqSwitchOrderActivity")
                    finish()
                }
            }
        }
        return true
    }

    private fun openDrawer2(view: View) {
        val drawer = findViewById<DrawerLayout>(R.id.drawer)
        // The true argument animates the drawer as it opens from the start edge.
        drawer.openDrawer(Gravity.START, true)
    }

    /**
     * 填充抽屉布局中的信息
     */
    private fun fillDrawerHeader() {
        binding?.also {
            val userNameView: TextView
            val userPhoneView: TextView
            val shopNameView: TextView
            val headerView = it.navigationView.getHeaderView(0)
            userNameView = headerView.findViewById(R.id.user_name)
            userPhoneView = headerView.findViewById(R.id.user_phone)
            shopNameView = headerView.findViewById(R.id.shop_name)

            try {
                // On null or empty stored JSON the name access throws, and the catch leaves all
                // three header views as laid out.
                val chainObject = Gson().fromJson(ShopSettings.instance.selectChainInfo, ChainAccountEntity::class.java)
                shopNameView.text = chainObject.name
                // The user name row is hidden, so the header shows only the chain name and the
                // stored phone.
                userNameView.visibility = View.GONE
                userPhoneView.text = ShopSettings.instance.userPhone
            } catch (e: Exception) {
                AppLogger.logException(e)
            }
        }
    }
}
