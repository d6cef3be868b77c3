/*
 * Drives a settings screen: it wires clicks on its setting rows and navigation drawer, fills the
 * drawer header with shop info, shows a product count, and lets the user resync data or log out.
 * onCreate sets the layout and reads whether the caller wants a result, then calls onTimeoutHook
 * to attach listeners. observeViewModel then subscribes to three LiveData streams and triggers
 * loadAll. A refresh click sets refreshData, and that flag goes back to the caller on back press
 * or mode switch when needResult is set.
 */
package com.ixsalia.login.setting

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.Window
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.databinding.DataBindingUtil
import androidx.drawerlayout.widget.DrawerLayout
import com.ixsalia.common.BaseActivity
import com.ixsalia.common.FinishActivityManager
import com.ixsalia.common.FlavorChecker
import com.ixsalia.common.ui.IconFontTextView
import com.ixsalia.common.util.ActivityLauncher
import com.ixsalia.login.R
import com.ixsalia.login.about.AboutUsActivity
import com.ixsalia.login.databinding.ActivitySettingBinding
import app.dialog.ConfirmDialog
import app.dialog.WaitingDialog
import app.shopinfo.ShopInfoEntity

class SettingActivity : BaseActivity() {

    /**
     * Only a refresh click sets this, and nothing resets it, so once set it stays true for the
     * life of the activity and is reported as the "isRefreshData" extra.
     */
    private var refreshData: Boolean = false
    /**
     * Read from the "isNeedForResult" extra in onCreate, where it defaults to false. It decides
     * whether back and switch-mode return a result or use normal navigation.
     */
    private var needResult: Boolean = false
    private var binding: ActivitySettingBinding? = null
    private val settingPresenter: SettingPresenter by lazy {
        SettingPresenter()
    }
    private val viewModel: SettingViewModel by lazy {
        SettingViewModel(settingPresenter)
    }
    /**
     * Built on first show. Confirm closes every activity held by FinishActivityManager and then
     * launches the login screen by class name. Cancel and dismiss do nothing.
     */
    private val exitConfirmDialog by lazy {

        ConfirmDialog(getActivityContext(), object : ConfirmDialog.Listener {
            override fun onConfirm() {
                // If the manager instance is null, nothing is finished, but the login screen is
                // still started.
                FinishActivityManager.instance?.finishAll()
                ActivityLauncher.startActivity(this@SettingActivity, "com.ixsalia.login.LoginActivity")
            }

            override fun onCancel() {
            }

            override fun onDismiss() {
            }

        }).apply {
            setTitle(getActivityContext().getString(R.string.tips))
            setMessage(getActivityContext().getString(R.string.are_you_sure))
            setNegativeButton(getActivityContext().getString(R.string.pos_dialog_confirm_no))
            setPositiveButton(getActivityContext().getString(R.string.pos_dialog_confirm_yes))
        }
    }

    /**
     * Not cancelable, so the user cannot close it while loading; only toggleWaitingDialog
     * dismisses it.
     */
    private val waitingDialog by lazy {
        WaitingDialog(this@SettingActivity).apply {
            setCancelable(false)
        }
    }

    /**
     * Each observer is tied to this activity's lifecycle, and loadAll runs once per onCreate after
     * all three are registered.
     */
    private fun observeViewModel() {
        viewModel.shopInfoLiveData.observe(this) { loadInfo -> observeLoadInfo(loadInfo) }
        viewModel.productCountLiveData.observe(this) { count -> showDownloadProgress(count) }
        viewModel.loadingLiveData.observe(this) { waiting -> toggleWaitingDialog(waiting) }

        viewModel.loadAll()
    }

    /**
     * A null value leaves the header as it was.
     */
    private fun observeLoadInfo(loadInfo: ShopInfoEntity?) {
        if (loadInfo != null) {
            updateHeader(loadInfo)
        }
    }

    /**
     * A null count keeps the previous text; a count of 120 is passed to the download_item string
     * as "120".
     */
    private fun showDownloadProgress(productCount: Long?) {
        if (productCount != null) {
            binding?.downloadItem?.setText(getString(R.string.download_item, productCount.toString()))
        }
    }

    /**
     * The isShowing checks mean repeated true or false emissions neither show the dialog twice nor
     * dismiss one that is not visible.
     */
    private fun toggleWaitingDialog(waiting: Boolean) {
        if (waiting) {
            if (!waitingDialog.isShowing)
                waitingDialog.show()
        } else {
            if (waitingDialog.isShowing)
                waitingDialog.dismiss()
        }
    }

    private fun openStripeSettings(view: View) {
        ActivityLauncher.startActivity(this, "com.ixsalia.order.main.setting.StripeConnectionSettingActivity")
    }

    private fun openCommonSettings(view: View) {
        ActivityLauncher.startActivity(this, "com.ixsalia.login.common.CommonSettingActivity")
    }

    private fun openAllinPaySettings(view: View) {
        ActivityLauncher.startActivity(this, "com.ixsalia.order.main.setting.AllinPayConnectionSettingActivity")
    }

    private fun showExitDialog(view: View) {
        if (!exitConfirmDialog.isShowing)
            exitConfirmDialog.show()
    }

    /**
     * Ids other than the two handled fall through with no action but still return true.
     */
    private fun onDrawerItemSelected(it: MenuItem): Boolean {
        when (it.itemId) {
            R.id.drawer_about_us -> {
                startActivity(Intent(this@SettingActivity, AboutUsActivity::class.java))
            }
            R.id.drawer_switch_mode -> {
                // When started for a result, switching mode closes this screen and hands the
                // refresh flag back instead of opening the switch-order screen.
                if (needResult) {
                    setResult(Activity.RESULT_OK, Intent().apply {
                        putExtra("isRefreshData", refreshData)
                    })
                    finish()
                } else {
                    ActivityLauncher.startActivity(this, "com.ixsalia.order.main.switchorder.SwitchOrderActivity")
                    finish()
                }
            }
        }
        return true
    }

    private fun onRefreshClicked(view: View) {
        // The flag is set before the sync starts, and the sync's outcome does not change it.
        refreshData = true
        viewModel.syncDatabase()
    }

    private fun openPrinterSettings(view: View) {
        ActivityLauncher.startActivity(this, "com.ixsalia.print.setting.PrinterSettingsActivity")
    }

    private fun openDrawer(view: View) {
        val drawer = findViewById<DrawerLayout>(R.id.drawer)
        drawer.openDrawer(GravityCompat.START, true)
    }

    /**
     * Attaches every row and drawer listener; does nothing if binding is null, so it must run
     * after setContentView.
     */
    override fun onTimeoutHook() {
        binding?.run {
            downloadItem.setOnClickListener { onRefreshClicked(it) }
            printerSettingItem.setOnClickListener { openPrinterSettings(it) }

            // The payment connection rows are clickable only in the flavors FlavorChecker reports;
            // otherwise they are removed from layout with GONE.
            if (FlavorChecker.isRiposFastFood()) {
                stripeSettingItem.setOnClickListener { openStripeSettings(it) }
            } else {
                stripeSettingItem.visibility = View.GONE
            }


            commonSettingItem.setOnClickListener { openCommonSettings(it) }


            if (FlavorChecker.isRiposOrCashCow()) {
                allinPaySettingItem.setOnClickListener { openAllinPaySettings(it) }
            } else {
                allinPaySettingItem.visibility = View.GONE
            }



            // The first header view of the drawer holds the exit icon and the user and shop text
            // views used by updateHeader.
            val headerView = navigationView.getHeaderView(0)
            val imgExit = headerView.findViewById<View>(R.id.img_exit)
            imgExit.setOnClickListener {
                showExitDialog(it)
            }
            navigationView.setItemBackgroundResource(R.drawable.pos_fifth_state_item_background)
            navigationView.setNavigationItemSelectedListener {
                return@setNavigationItemSelectedListener onDrawerItemSelected(it)
            }
        }

    }

    override fun onBackPressed() {
        // When started for a result, report whether the data was refreshed instead of a plain back
        if (needResult){
            setResult(Activity.RESULT_OK, Intent().apply {
                putExtra("isRefreshData", refreshData)
            })
            finish()
            return
        }
        super.onBackPressed()
    }

    @SuppressLint("WrongConstant")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Window features must be requested before content is set, which is why this comes before
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_setting)
        needResult = intent.getBooleanExtra("isNeedForResult", false)

        findViewById<TextView>(R.id.ui_titlebar_txt).text = getString(R.string.kiosk_setting_title)
        findViewById<IconFontTextView>(R.id.pos_title_icon).apply {
            text = getString(R.string.iconfont_more)
            rotation = 0f
        }
        // The title bar's back button opens the drawer instead of navigating back.
        findViewById<View>(R.id.ui_titlebar_back_btn).setOnClickListener { openDrawer(it) }
        binding?.lifecycleOwner = this
        onTimeoutHook()

        observeViewModel()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Called from the shop info observer; does nothing if binding is null.
     */
    fun updateHeader(loadInfo: ShopInfoEntity) {
        binding?.run {
            val headerView = navigationView.getHeaderView(0)
            val userName = headerView.findViewById<View>(R.id.user_name) as TextView
            val userPhone = headerView.findViewById<View>(R.id.user_phone) as TextView
            val shopName = headerView.findViewById<View>(R.id.shop_name) as TextView
            shopName.text = loadInfo.shopName
            userName.text = loadInfo.userName
            userPhone.text = loadInfo.userPhone
        }
    }

    companion object

}
