/*
 * Shows a titled dialog whose body is a vertical list of text rows and whose single button swaps
 * with a loading indicator. A caller opens it with showWithContent, which installs the layout,
 * shows the window, fills the list through a callback (for example by calling addHintItem) and
 * then sizes the window. clearContent and showConfirm reset it for reuse. The button and the
 * loading view share one slot, so showConfirm and showLoading always toggle both together.
 */
package app.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import base.BaseDialog
import com.ixsalia.common.R
import com.ixsalia.common.util.ScreenMetrics
import com.ixsalia.common.util.ViewHelper

/**
 * 只有文字的对话框
 */
class HintDialog(context: Context, isShowState: Boolean, callBack: (HintDialog) -> Unit) : BaseDialog(context, R.style.pos_dialog) {

    private val layout: View = LayoutInflater.from(context).inflate(R.layout.dialog_hint, null)
    private val confirmRight: TextView
    private val loadingView: View
    private val contentView: LinearLayout

    private var heightRatio: Double = 0.0
    private val widthRatio: Double = 1.0
    private var fixedWidth: Int = 0
    private var fixedHeight: Int = 0

    init {
        contentView = layout.findViewById(R.id.ll_view)
        loadingView = layout.findViewById(R.id.proLogin)
        confirmRight = layout.findViewById(R.id.confirm_right)

        // When isShowState is true, the button is hidden behind the loading view before callBack
        // runs, so the caller must call showConfirm or clearContent to offer it again.
        confirmRight.setOnClickListener {
            if (isShowState) {
                showLoading()
            }
            callBack(this)
        }
    }


    // ********************************************************************* 依赖方法 *********************************************************************
    private fun dpToPx(dp: Int): Int {
        return ScreenMetrics.dpToPx(context, dp)
    }

    /**
     * Width is set to the full display width because widthRatio is 1.0, and each of the other
     * branches applies only when its field is positive. The overflow check runs last, so when the
     * content is at least as tall as the screen, its fixed height overrides any earlier height.
     */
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
        // Writing the attributes back is what applies the new size to the window.
        window?.attributes = params
    }

    fun addHintItem(text: String, lView: LinearLayout) {
        val itemView = LayoutInflater.from(context).inflate(R.layout.textview_hint_item, null)
        lView.addView(itemView)
        val textTitle = itemView.findViewById<TextView>(R.id.title)
        textTitle.text = text
        // 重新设置item的高度
        val layoutParams = textTitle.layoutParams as LinearLayout.LayoutParams
        layoutParams.height = dpToPx(45)
        textTitle.layoutParams = layoutParams
    }

    fun showConfirm() {
        confirmRight.visibility = View.VISIBLE
        loadingView.visibility = View.GONE
    }

    fun showLoading() {
        confirmRight.visibility = View.GONE
        loadingView.visibility = View.VISIBLE
    }

    /** Empties the hint list and offers the button again. */
    fun clearContent() {
        contentView.removeAllViews()
        showConfirm()
    }

    fun setConfirmText(str: String) {
        confirmRight.text = str
    }

    fun showWithContent(titleStr: String, buttonStr: String, appendViewToLinearLayout: (LinearLayout) -> Unit) {
        setContentView(layout)
        show()
        ViewHelper().fit(layout)

        layout.findViewById<TextView>(R.id.ss_title).text = titleStr
        setConfirmText(buttonStr)
        showConfirm()
        // Old rows are removed before the callback, so reopening the dialog never duplicates
        // entries.
        contentView.removeAllViews()
        appendViewToLinearLayout(contentView)
        adjustWindowSize()
    }

}
