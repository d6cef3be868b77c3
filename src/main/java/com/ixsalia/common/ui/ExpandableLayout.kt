/*
 * setExpanded stores the state and requests a new layout; onMeasure then caps the height only
 * while collapsed.
 */
package com.ixsalia.common.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * A panel that folds: collapsed, it is at most as high as its android:minHeight (none set: no
 * limit); expanded, it takes the height of its content.
 */
class ExpandableLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    private var expanded = true

    fun setExpanded(expanded: Boolean) {
        this.expanded = expanded
        requestLayout()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (!expanded && minimumHeight > 0) {
            // The parent's height spec is replaced, not combined. AT_MOST lets shorter content
            // stay short: with minHeight 200, content of 500 measures 200 and content of 120 stays
            // 120.
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(minimumHeight, MeasureSpec.AT_MOST))
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }
}
