/*
 * Shows a settings screen with one camera checkbox tied to ShopSettings.isShowCamera. The box
 * starts from the stored value, and each toggle writes straight back to it, so there is no
 * separate save step.
 */
package com.ixsalia.login.common

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.Window
import android.widget.CompoundButton
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import com.ixsalia.common.BaseActivity
import com.ixsalia.login.R
import com.ixsalia.login.databinding.PosCommonSettingBinding
import app.config.ShopSettings

class CommonSettingActivity : BaseActivity() {
    private var binding: PosCommonSettingBinding? = null

    @SuppressLint("WrongConstant")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        binding = DataBindingUtil
            .setContentView(this, R.layout.pos_common_setting)
        binding?.chShowCamera?.apply {
            // The checked state is set before the listener is attached, so loading the stored
            // value does not fire a write.
            isChecked = ShopSettings.isShowCamera
            setOnCheckedChangeListener(::applyCheckedSetting)
        }
        binding?.lifecycleOwner = this
        findViewById<TextView>(R.id.ui_titlebar_txt).text = getString(R.string.setting)
        onTimeoutHook()
    }

    /**
     * Called on every toggle, so the setting changes as soon as the user taps.
     */
    private fun applyCheckedSetting(compoundButton: CompoundButton, isShowCamera: Boolean) {
        ShopSettings.isShowCamera = isShowCamera
    }
}
