/*
 * Lays children out left to right in rows, starting a new row when the next child plus its
 * horizontal margins would pass the right padding edge. When a spec is not EXACTLY, onMeasure
 * sizes the group by adding up row widths and heights. onLayout repeats the same wrapping walk
 * over the measured sizes to place each child. Both cast child params to MarginLayoutParams, which
 * the two generateLayoutParams overrides supply, and each row is as tall as its tallest child
 * including vertical margins.
 */
package com.ixsalia.common.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup

class FlowViewGroup : ViewGroup {
    // when false, children that are not visible are left out of the measured size
    private var ignoreHiddenChildren = true

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    /**
     * Only onMeasure reads this flag, and the setter does not itself request a new measure or
     * layout.
     */
    fun setIgnoreHiddenChildren(ignore: Boolean) {
        ignoreHiddenChildren = ignore
    }

    override fun generateLayoutParams(attrs: AttributeSet): LayoutParams {
        return MarginLayoutParams(context, attrs)
    }

    override fun generateDefaultLayoutParams(): LayoutParams {
        return MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
    }

    /**
     * onLayout skips only GONE children. onMeasure skips GONE children too, and also INVISIBLE
     * ones when ignoreHiddenChildren is false.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        var childLeft = paddingLeft
        var childTop = paddingTop
        val selfWidth = measuredWidth
        val selfHeight = measuredHeight
        val childCount = childCount
        var maxHeight = 0
        var j = 0
        var i = 0
        while (i < childCount) {
            val child = getChildAt(i)
            if (child.visibility != View.GONE) {
                val marginLayoutParams = child.layoutParams as MarginLayoutParams
                val childWidth = child.measuredWidth
                val childHeight = child.measuredHeight
                val cWidth = marginLayoutParams.leftMargin + childWidth + marginLayoutParams.rightMargin
                // A child that does not fit moves to a new row even when it is first in its row; j
                // is then 0, so childTop stays put and the oversized child sits at the left
                // padding edge.
                if (childLeft + cWidth > selfWidth - paddingRight) { //换行
                    childLeft = paddingLeft
                    childTop += j
                    j = 0
                }
                val left = childLeft + marginLayoutParams.leftMargin
                val top = childTop + marginLayoutParams.topMargin
                child.layout(left, top, left + childWidth, top + childHeight)
                childLeft += cWidth
                // j keeps the tallest full child height in the current row and is added to
                // childTop at the next wrap.
                maxHeight = childHeight + marginLayoutParams.topMargin + marginLayoutParams.bottomMargin
                j = Math.max(j, maxHeight)
            }
            i++
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        var width = MeasureSpec.getSize(widthMeasureSpec)
        var height = MeasureSpec.getSize(heightMeasureSpec)
        // When both modes are EXACTLY, the spec sizes are used as they are. Otherwise each size
        // that is not EXACTLY is replaced by the content size plus padding.
        if (widthMode != MeasureSpec.EXACTLY || heightMode != MeasureSpec.EXACTLY) {
            var selfWidth = 0
            var selfHeight = 0
            var cHeight = 0
            var cLeft = 0
            val childCount = childCount
            for (index in 0 until childCount) {
                val childView = getChildAt(index)
                // Every child is measured, hidden ones included, before the skip check below.
                measureChild(childView, widthMeasureSpec, heightMeasureSpec)
                // && binds tighter than ||, so the skipped children are GONE ones plus INVISIBLE
                // ones when ignoreHiddenChildren is false; a skipped last child still closes the
                // final row.
                if (childView.visibility == View.GONE || !ignoreHiddenChildren && childView.visibility != View.VISIBLE) {
                    if (index == childCount - 1) {
                        selfWidth = Math.max(selfWidth, cLeft)
                        selfHeight += cHeight
                    }
                    continue
                }
                val layoutParams = childView.layoutParams as MarginLayoutParams
                var width1 = childView.measuredWidth
                var height1 = childView.measuredHeight
                width1 = width1 + layoutParams.leftMargin + layoutParams.rightMargin
                height1 = height1 + layoutParams.topMargin + layoutParams.bottomMargin
                // Example: spec width 300, padding 10 per side, no margins, three children 120
                // wide with heights 40, 50 and 30. The first two fit, giving cLeft 240 and cHeight
                // 50. The third exceeds 280, so the row closes at selfWidth 240 and selfHeight 50,
                // and the last-child step adds 30, for 240 by 80 before padding.
                if (cLeft + width1 > width - paddingLeft - paddingRight) {
                    // start a new line with this child
                    selfWidth = Math.max(selfWidth, cLeft)
                    selfHeight += cHeight
                    cLeft = width1
                    cHeight = height1
                } else {
                    cLeft += width1
                    cHeight = Math.max(cHeight, height1)
                }
                if (index == childCount - 1) {
                    selfWidth = Math.max(selfWidth, cLeft)
                    selfHeight += cHeight
                }
            }
            width = if (widthMode == MeasureSpec.EXACTLY) width else selfWidth + paddingLeft + paddingRight
            height = if (heightMode == MeasureSpec.EXACTLY) height else selfHeight + paddingTop + paddingBottom
        }
        setMeasuredDimension(width, height)
    }
}
