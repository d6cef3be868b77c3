/*
 * Shows an about screen with a title and the app version prefixed with "V", and reveals a
 * terminal-info row that opens TerminalActivity only for one flavor combination. onCreate sets up
 * the window and layout, then initView fills the views.
 */
package com.ixsalia.login.about

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.TextView
import com.ixsalia.common.BaseActivity
import com.ixsalia.common.FlavorChecker
import com.ixsalia.common.base.BaseUtils
import com.ixsalia.login.R
import com.ixsalia.login.terminal.TerminalActivity

class AboutUsActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before setContentView, because Android throws if a window feature is requested
        // after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.activity_about_us)
        initView()
    }

    private fun initView() {
        findViewById<TextView>(R.id.ui_titlebar_txt).text = getString(R.string.pos_about_us)
        findViewById<TextView>(R.id.appVersion).text = "V" + BaseUtils.getVersionName()
        findViewById<View>(R.id.ll_terminal_info).apply {
            val flavorChecker = FlavorChecker
            // Only fast-food builds that are not chain builds get the row shown and clickable;
            // otherwise it keeps its layout visibility and has no listener.
            if (flavorChecker.isRiposFastFood && !flavorChecker.isRiposChain) {
                visibility = View.VISIBLE
                setOnClickListener { v -> openTerminalActivity(this@AboutUsActivity, v) }
            }
        }
    }

    private fun openTerminalActivity(activity: AboutUsActivity, v: View) {
        activity.startActivity(Intent(activity, TerminalActivity::class.java))
    }

}
