/*
 * A TextView that draws its text in the icon typeface from IconFontLoader and centers it, so font
 * glyphs show as icons.
 */
package com.ixsalia.common.ui

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity

import androidx.appcompat.widget.AppCompatTextView

import com.ixsalia.common.util.IconFontLoader

class IconFontTextView : AppCompatTextView {
    /**
     * context must not be null; the !! throws a NullPointerException otherwise.
     */
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context!!,
        attrs,
        defStyleAttr
    ) {
        applyIconTypeface(context)
    }

    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0) {
        applyIconTypeface(context)
    }

    private fun applyIconTypeface(context: Context?) {
        typeface = IconFontLoader.getIconFont(context!!)
        gravity = Gravity.CENTER
    }
}
