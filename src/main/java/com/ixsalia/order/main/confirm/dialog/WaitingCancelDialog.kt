/*
 * Shows a waiting dialog that has either confirm and cancel buttons or a single center action, and
 * routes each tap to the WaitingCallback given at construction. The init block inflates the
 * layout, looks up the views and uses type to pick which buttons are visible, so the button set is
 * fixed before any setter runs. show attaches the inflated view and displays the dialog, and only
 * then resizes the window from the display size and the content's measured height.
 */
package com.ixsalia.order.main.confirm.dialog

import android.content.Context
import android.view.Display
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import com.ixsalia.common.ui.ProgressBarCircular
import com.ixsalia.common.util.ScreenMetrics
import com.ixsalia.common.util.ViewHelper
import com.ixsalia.order.R
import callback.WaitingCallback
import base.BaseDialog

/**
 * 等待弹框
 */
class WaitingCancelDialog(
    context: Context,
    private val type: Int,
    private val mWaitingCallBack: WaitingCallback
) : BaseDialog(context, R.style.pos_dialog) {

    // region 组件
    private var tvTitle: TextView? = null
    private var tvHint: TextView? = null
    private var bntSure: View? = null
    private var btnCancel: View? = null
    private var btnCenter: View? = null
    private var ivProgress: ProgressBarCircular? = null
    private var tvCenter: TextView? = null
    private var ivCenterProgress: ProgressBarCircular? = null

    // endregion

    // region 固定宽高
    private var height = 0.0
    /**
     * Fraction of the display width; 1.0 makes the dialog as wide as the display, so a
     * 1280-pixel-wide display gives a window width of 1280.
     */
    private val width = 1.0
    /**
     * Fixed pixel sizes override the ratio-based width and height in adjustWindowSize only when
     * they are above zero; both stay 0 here, so the ratios apply.
     */
    private var fixWidth = 0
    private var fixHeight = 0

    // endregion
    // 弹窗内容
    private val contentView: View
    private fun bindViews() {
        tvTitle = contentView.findViewById(R.id.tvTitle)
        tvHint = contentView.findViewById(R.id.tvHint)
        bntSure = contentView.findViewById(R.id.sure)
        btnCancel = contentView.findViewById(R.id.cancel)
        btnCenter = contentView.findViewById(R.id.center)
        ivProgress = contentView.findViewById(R.id.ivProgress)
        ivCenterProgress = contentView.findViewById(R.id.ivCenterProgress)
        tvCenter = contentView.findViewById(R.id.tvCenter)
        // TYPE_BUTTONS (0) shows confirm and cancel and hides the center button; any other type
        // value, including TYPE_CENTER, shows only the center button.
        if (TYPE_BUTTONS == type) {
            bntSure?.visibility = View.VISIBLE
            btnCancel?.visibility = View.VISIBLE
            btnCenter?.visibility = View.GONE
        } else {
            bntSure?.visibility = View.GONE
            btnCancel?.visibility = View.GONE
            btnCenter?.visibility = View.VISIBLE
        }
    }

    private fun bindClickListeners() {
        bntSure?.setOnClickListener { view: View? -> mWaitingCallBack.onConfirm() }
        btnCancel?.setOnClickListener { view: View? -> mWaitingCallBack.onCancel() }
        // The center tap is bound to tvCenter rather than the btnCenter container, so making
        // tvCenter invisible through setCenterCancelable also removes the tappable target.
        tvCenter?.setOnClickListener { onClick: View? -> mWaitingCallBack.onCenterAction() }
    }

    /**
     * 自动适配窗口大小
     */
    private fun adjustWindowSize() {
        // 宽高 可以动态适配
        val displayMetrics: Display
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        displayMetrics = wm.defaultDisplay
        val params = window?.attributes
        // The height ratio stays 0.0, so this branch is skipped, and the window keeps its own
        // height unless a fixed height or the full-screen fallback below applies.
        if (height > 0 && params != null) {
            params.height = (displayMetrics.height * height).toInt()
        }
        if (width > 0 && params != null) {
            params.width = (displayMetrics.width * width).toInt()
        }
        if (fixWidth > 0 && params != null) {
            params.width = fixWidth
        } // 固定高
        if (fixHeight > 0 && params != null) {
            params.height = fixHeight
        } //  以实际view的高度为主
        val viewHeight = contentView.measuredHeight
        // Applies only when the content is at least as tall as the screen (the second entry of
        // getScreenSize); it then replaces any earlier height with a fixed dp-plus-sp size.
        if (viewHeight >= ScreenMetrics.getScreenSize(context)[1] && params != null) {
            val px = ScreenMetrics.dpToPx(context, 236) + 10
            params.height = px + ScreenMetrics.spToPx(context, 180)
        }
        // Writing the attributes back is what applies the changed width and height to the window.
        window?.attributes = params
    }

    fun setHint(hint: String) {
        tvHint?.text = hint
    }

    fun setTitle(title: String) {
        tvTitle?.text = title
    }

    /**
     * When cancelable, the center text shows and its spinner hides; otherwise the text becomes
     * INVISIBLE, which keeps its space, so the spinner appears in its place without the layout
     * shifting.
     */
    fun setCenterCancelable(cancelable: Boolean) {
        if (cancelable) {
            tvCenter?.visibility = View.VISIBLE
            ivCenterProgress?.visibility = View.GONE
        } else {
            tvCenter?.visibility = View.INVISIBLE
            ivCenterProgress?.visibility = View.VISIBLE
        }
    }

    public override fun show() {
        // The content view is set on every show, so repeated show calls reuse the same inflated
        // view and the listeners bound in init.
        super.setContentView(contentView)
        super.show()
        ViewHelper().fitContent(contentView)
        adjustWindowSize()
    }

    companion object {
        // 默认类型
        private val TYPE_BUTTONS = 0

        // 长中间按钮类型
        private val TYPE_CENTER = 1
        fun getTypeCenter() = TYPE_CENTER
        /**
         * defaultType returns TYPE_CENTER, not TYPE_BUTTONS, so callers that use it get the single
         * center button.
         */
        fun defaultType() = TYPE_CENTER
    }

    // region 构造
    init {
        val layoutInflater = LayoutInflater.from(context)
        // Inflating with a null root means the layout root's own layout params are not applied;
        // the window size is set later in adjustWindowSize.
        contentView = layoutInflater.inflate(R.layout.dialog_waiting_cancel, null)
        bindViews()
        bindClickListeners()
    } // endregion
}
