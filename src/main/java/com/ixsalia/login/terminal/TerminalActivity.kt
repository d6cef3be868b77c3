/*
 * Lets the user edit the terminal label stored in ShopSettings. The field starts with the stored
 * value. Tapping the save view checks the text, stores it, shows a toast and closes the screen.
 */
package com.ixsalia.login.terminal

import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.EditText
import android.widget.TextView
import com.ixsalia.common.BaseActivity
import com.ixsalia.login.R
import app.config.ShopSettings
import app.util.StringUtils
import app.util.ToastUtils

class TerminalActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must run before setContentView, because Android rejects window feature requests
        // once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.activity_terminal)
        initViews()
    }

    private fun initViews() {
        findViewById<TextView>(R.id.ui_titlebar_txt).text = getString(R.string.terminal_info)
        val etTerminal: EditText = findViewById(R.id.etTerminal)
        // The lookup is nullable: if the layout has no tv_device view, no save listener is
        // attached and the value can never be stored from this screen.
        val tvSave: TextView? = findViewById(R.id.tv_device)
        val tvTerminal: TextView = findViewById(R.id.tvTerminal)
        etTerminal.setText(ShopSettings.instance.terminalInfo)
        tvSave?.setOnClickListener {
            saveTerminal(etTerminal, this, it)
        }
        // Focus goes to this label so the EditText does not start out focused.
        tvTerminal.isFocusable = true
        tvTerminal.isFocusableInTouchMode = true
        tvTerminal.requestFocus()
    }

    private fun saveTerminal(etTerminal: EditText, activity: TerminalActivity, it: View) {
        val text = etTerminal.text.toString()
        // On blank input the method stops here with a toast, so the stored value stays as it was
        // and the screen stays open.
        if (StringUtils.isBlank(text)) {
            ToastUtils.showResId(R.string.terminal_name_cannot_be_empty)
            return
        }
        ShopSettings.instance.terminalInfo = text
        ToastUtils.showResId(R.string.pos_save_success)
        activity.finish()
    }
}
