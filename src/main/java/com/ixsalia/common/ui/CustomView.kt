/*
 * Extends RelativeLayout with a background that follows the enabled state, plus a redraw loop
 * while a view animation runs. setEnabled paints the stored enabled color or a fixed light gray,
 * so setEnabledColor only shows after a later setEnabled call.
 */
package com.ixsalia.common.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.util.AttributeSet
import android.widget.RelativeLayout

open class CustomView(context: Context?, attrs: AttributeSet?) : RelativeLayout(context, attrs) {
    private val disabledColor = Color.parseColor("#E2E2E2")
    private var enabledColor = 0
    private var animating = false
    fun setEnabledColor(color: Int) {
        enabledColor = color
    }

    override fun onAnimationEnd() {
        super.onAnimationEnd()
        animating = false
    }

    override fun onAnimationStart() {
        super.onAnimationStart()
        animating = true
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (animating) {
            // Each draw asks for another while the flag is set, so the view redraws every frame
            // until onAnimationEnd clears it.
            invalidate()
        }
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        setBackgroundColor(if (enabled) enabledColor else disabledColor)
        invalidate()
    }

    companion object
}
