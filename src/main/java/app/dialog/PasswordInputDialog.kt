/*
 * Asks for a password and invokes the success callback with a caller-chosen integer only when the
 * typed text hashes to the stored digest. showWithPassword must be called first: it stores the
 * expected MD5 hex digest and the value to report, resets the field, shows the dialog, schedules
 * the keyboard and sizes the window. The confirm listener set up in init reads that shared state
 * on each press. A match reports the value and cancels the dialog, while a mismatch shows a toast
 * and leaves it open.
 */
package app.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import base.BaseDialog
import com.ixsalia.common.R
import com.ixsalia.common.util.ScreenMetrics
import com.ixsalia.common.util.ViewHelper
import app.security.Md5Utils
import app.util.ToastUtils

/**
 * 输入密码，校验通过后回调结果的对话框
 */
class PasswordInputDialog(context: Context, inputSuccessCallBack: (Int) -> Unit) : BaseDialog(context, R.style.pos_dialog) {

    companion object {
        val MODE_ONE: Int = 1
        val MODE_TWO: Int = 2
    }

    // ********************************************************************* 资源 *********************************************************************
    private val layout: View = LayoutInflater.from(context).inflate(R.layout.simple_text_input_dialog, null)
    private val password_view: EditText = layout.findViewById(R.id.password)

    private var heightRatio: Double = 0.0
    private val widthRatio: Double = 1.0
    private var fixedWidth: Int = 0
    private var fixedHeight: Int = 0

    // ********************************************************************* 业务逻辑字段 *********************************************************************
    private var password: String = ""
    private var successValue: Int = 0

    // ********************************************************************* 依赖方法 *********************************************************************
    private fun adjustWindowSize() {
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = wm.defaultDisplay
        val params = window?.attributes
        if (heightRatio > 0 && params != null) {
            params.height = (display.height * heightRatio).toInt()
        }
        if (widthRatio > 0 && params != null) {
            params.width = (display.width * widthRatio).toInt()
        }
        if (fixedWidth > 0 && params != null) {
            params.width = fixedWidth
        }
        if (fixedHeight > 0 && params != null) {
            params.height = fixedHeight
        }
        // 修复dialog内容超过屏幕高度
        val contentHeight = layout.measuredHeight
        if (contentHeight >= ScreenMetrics.getScreenSize(context)[1]) { // 超过屏幕了
            if (params != null) {
                params.height =
                    ScreenMetrics.dpToPx(context, 236) + 10 + ScreenMetrics.scaleToPx(context, 180)
            }
        }
        window?.attributes = params
    }

    /**
     * 设置drawble并显示
     */
    private fun setDrawableLeft(text: EditText, drawableId: Int) {
        val drawable = context.resources.getDrawable(drawableId)
        // setCompoundDrawables draws with the drawable's own bounds, so they are set here to 50 by
        // 50 pixels; without them the icon would have empty bounds.
        drawable.setBounds(0, 0, 50, 50)
        text.setCompoundDrawables(drawable, null, null, null)

    }



    // ********************************************************************* 初始化方法 *********************************************************************
    init {
        layout.findViewById<TextView>(R.id.confirm_right).setOnClickListener { _ ->

            val inputPassword = password_view.text.toString() // 输入的密码

            // 判断密码是否正确
            if (password == Md5Utils.md5Hex(inputPassword)) {
                inputSuccessCallBack(successValue)
                cancel()
            } else {
                ToastUtils.showTextDefault(context.getString(R.string.password_incorrect))
                // Selecting the whole wrong entry lets the next keystrokes replace it. The length
                // comes from the string just read, so the range stays within the text.
                password_view.setSelection(0, inputPassword.length) // 输入错误将输入的文字选中
            }
        }
    }


    fun showWithPassword(successValue: Int, bossPassword: String, titleStr: String) {
        setContentView(layout)
        show()
        this.password = bossPassword
        ViewHelper().fit(layout)
        this.successValue = successValue

        layout.findViewById<TextView>(R.id.ss_title).text = titleStr
        // Clearing the field means a previous attempt never carries over when the dialog is
        // reused.
        password_view.setText("")
        // The 100 ms delay lets the newly shown window attach the field before focus is requested.
        // The keyboard is shown only if focus succeeds.
        password_view.postDelayed({
            // 等控件显示后再去focus，然后弹出键盘
            if (password_view.requestFocus()) {
                val imm = context
                        .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.showSoftInput(password_view,
                        InputMethodManager.SHOW_IMPLICIT)
            }
        }, 100)
        setDrawableLeft(password_view, R.drawable.password) // 密码的图标

        adjustWindowSize()

    }

}
