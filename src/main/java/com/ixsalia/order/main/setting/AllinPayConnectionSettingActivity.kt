/*
 * Settings screen for the AllinPay terminal's address and port. It reads JSON from
 * ShopSettings.allinpaySetting, parses it with Gson into an AllinPaySettingEntity and fills the
 * form. The title-bar save button validates the form, writes it back as JSON, calls
 * AllinPayUtil.reset and closes. Back compares the form against the loaded entity and, if they
 * differ, asks whether to save or discard.
 */
package com.ixsalia.order.main.setting

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import app.config.ShopSettings
import app.dialog.ConfirmDialog
import app.util.StringUtils
import app.util.ToastUtils
import com.google.gson.Gson
import com.ixsalia.common.BaseActivity
import com.ixsalia.order.R
import com.ixsalia.order.databinding.PosAllinpayConnectSettingBinding
import com.ixsalia.pay.allinpay.AllinPaySettingEntity
import com.ixsalia.pay.allinpay.AllinPayUtil

class AllinPayConnectionSettingActivity : BaseActivity() {

    private var binding: PosAllinpayConnectSettingBinding? = null

    /** 原始配置，用于判断是否修改 */
    private var settingEntity: AllinPaySettingEntity? = null

    /**
     * Created on the first unsaved-changes prompt and reused after that.
     */
    private var confirmDialog: ConfirmDialog? = null

    @SuppressLint("WrongConstant")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // requestWindowFeature must be called before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE)

        binding = DataBindingUtil.setContentView(this, R.layout.pos_allinpay_connect_setting)
        binding?.lifecycleOwner = this

        // Looks up title-bar views, so it can only run after the content view is set.
        onTimeoutHook()
        fillForm()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onTimeoutHook() {
        val titleBar = findViewById<TextView>(R.id.ui_titlebar_txt)
        titleBar.text = getString(R.string.allin_pay_setting)

        val saveButton = findViewById<Button>(R.id.ui_titlebar_help_btn2)
        saveButton.visibility = View.VISIBLE
        saveButton.setText(R.string.save)
        saveButton.setOnClickListener { saveSetting() }
    }

    private fun fillForm() {
        settingEntity = loadSetting()
        // loadSetting never returns null, so this block always fills the form.
        settingEntity?.let { entity ->
            binding?.terminalIpEdit?.setText(entity.baseUrl)
            if (StringUtils.isBlank(entity.port)) {
                // A blank stored port is shown as 9801.
                binding?.portEdit?.setText("9801")
            } else {
                binding?.portEdit?.setText(entity.port)
            }
        }
    }

    /**
     * On blank text, focuses the field and shows the toast so the user sees which input is
     * missing.
     */
    private fun checkNotEmpty(et: TextView, toast: String): Boolean {
        if (StringUtils.isBlank(et.text.toString())) {
            et.requestFocus()
            ToastUtils.showTextDefault(toast)
            return false
        }
        return true
    }

    private fun validateInput(): Boolean {
        val terminalIpEdit = binding?.terminalIpEdit?.text
        // The port is only checked when an address has been entered
        if (!StringUtils.isBlank(terminalIpEdit.toString())) {
            if (!checkNotEmpty(
                    binding?.portEdit!!, getString(R.string.port_can_not_be_empty)
                )
            ) {
                return false
            }
        }
        return true
    }

    private fun buildSettingEntity(): AllinPaySettingEntity {
        val baseUrl = binding?.terminalIpEdit?.text.toString()
        val port = binding?.portEdit?.text.toString()
        // The currency is fixed to "SGD" for every saved entity.
        return AllinPaySettingEntity(baseUrl, port, "SGD")
    }

    private fun hasChanges(): Boolean {
        val current = buildSettingEntity()
        // Compares against the entity loaded in fillForm, using AllinPaySettingEntity's equals.
        return current != settingEntity
    }

    /**
     * Blank or unparseable JSON gives a default-constructed entity instead of an error.
     */
    fun loadSetting(): AllinPaySettingEntity {
        val json = ShopSettings.allinpaySetting
        if (StringUtils.isBlank(json)) {
            return AllinPaySettingEntity()
        }
        return try {
            Gson().fromJson(json, AllinPaySettingEntity::class.java)
        } catch (e: Exception) {
            AllinPaySettingEntity()
        }
    }

    private fun saveSetting() {
        val settingEntity = buildSettingEntity()
        // If validation fails, the method returns without storing anything and the screen stays
        // open.
        if (!validateInput()) {
            return
        }
        val newJson = Gson().toJson(settingEntity)
        ShopSettings.allinpaySetting = newJson
        ToastUtils.showResIdIn(this, R.string.pos_save_success)
        // Called only after the new JSON has been stored.
        AllinPayUtil.reset()
        finish()
    }

    override fun onBackPressed() {
        if (hasChanges()) {
            showExitConfirm()
        } else {
            super.onBackPressed()
        }
    }

    private fun showExitConfirm() {
        if (confirmDialog == null) {
            confirmDialog = ConfirmDialog(this, null)
            confirmDialog?.setTitleText(getString(R.string.pos_dialog_title_prompt))
            confirmDialog?.setMessageText(getString(R.string.pos_is_saved))
            confirmDialog?.cancelButton?.text = getString(R.string.pos_product_dialog_canal)
            confirmDialog?.confirmButton?.text = getString(R.string.pos_combo_save)
            // Cancel leaves without saving. Confirm goes through saveSetting, so a failed
            // validation dismisses the prompt but keeps the screen open.
            confirmDialog?.cancelButton?.setOnClickListener { exitOnConfirm() }
            confirmDialog?.confirmButton?.setOnClickListener { saveOnConfirm() }
        }
        confirmDialog?.show()
    }

    private fun exitOnConfirm() {
        confirmDialog?.dismiss()
        finish()
    }

    private fun saveOnConfirm() {
        confirmDialog?.dismiss()
        saveSetting()
    }
}
