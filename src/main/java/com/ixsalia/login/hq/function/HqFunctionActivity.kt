/*
 * Shows the selected chain's name and logo and offers two buttons, each of which leaves this
 * screen for another one. onCreate inflates the layout and wires the buttons. onStart parses the
 * stored chain JSON again each time the screen becomes visible, so changes made on other screens
 * appear on return. Both buttons start their target by class name through ActivityLauncher and
 * then finish this activity.
 */
package com.ixsalia.login.hq.function

import android.os.Bundle
import android.view.View
import android.view.Window

import androidx.databinding.DataBindingUtil

import com.google.gson.Gson
import com.ixsalia.common.BaseActivity
import com.ixsalia.common.ImageLoader
import com.ixsalia.common.util.ActivityLauncher
import com.ixsalia.login.R
import com.ixsalia.login.databinding.ActivityHqFunctionBinding
import com.ixsalia.login.hq.entity.ChainAccountEntity

import app.config.ShopSettings
import app.logging.AppLogger
import app.util.StringUtils

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope

class HqFunctionActivity : BaseActivity(), CoroutineScope {

    /**
     * Main-dispatcher scope whose context this activity exposes as its CoroutineScope.
     */
    private val scope = MainScope()

    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    /**
     * Null until onCreate sets the layout; the helpers take it as nullable and do nothing while it
     * is null.
     */
    private var binding: ActivityHqFunctionBinding? = null

    private fun bindClickListeners(binding: ActivityHqFunctionBinding?) {
        binding?.settingButton?.setOnClickListener(::openHqSetting)
        binding?.switchOrderButton?.setOnClickListener(::openSwitchOrder)
    }

    /**
     * 打开[com.ixsalia.order.main.switchorder.hq.HqSwitchOrderActivity]
     */
    private fun openSwitchOrder(view: View) {
        ActivityLauncher.startActivity(this, "com.ixsalia.order.main.switchorder.hq.HqSwitchOrderActivity")
        // Finishing removes this screen from the back stack, so back from the target does not
        // return here.
        finish()
    }

    /**
     * 打开连锁POS[com.ixsalia.login.hq.setting.HqSettingActivity]
     */
    private fun openHqSetting(view: View) {
        ActivityLauncher.startActivity(this, "com.ixsalia.login.hq.setting.HqSettingActivity")
        finish()
    }


    private fun showChainInfo(binding: ActivityHqFunctionBinding?) {
        try {
            val gson = Gson()
            val selectChainInfo = ShopSettings.instance.selectChainInfo
            // Gson returns null for a null or empty string, so the next line then throws and the
            // catch only logs it, leaving the name and logo as laid out.
            val chainObject = gson.fromJson(selectChainInfo, ChainAccountEntity::class.java)
            binding?.chainNameText?.text = chainObject.name

            ImageLoader.loadImage(
                    binding?.logoImage,
                    !StringUtils.isBlank(chainObject.icon),
                    chainObject.icon,
                    System.currentTimeMillis(),
                    1000,
                    1000,
                    R.drawable.hamburg
            )
        } catch (e: Exception) {
            AppLogger.logException(e)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before setContentView, because Android rejects window features requested after
        // content is added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_hq_function)
        bindClickListeners(binding)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, not only on creation, so the header follows the latest stored chain
        // selection.
        showChainInfo(binding)
    }
}
