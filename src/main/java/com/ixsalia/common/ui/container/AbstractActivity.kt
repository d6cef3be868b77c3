/*
 * Helpers that let subclasses set text on bound text views without reaching into each binder.
 */
package com.ixsalia.common.ui.container

import android.widget.TextView
import binding.ViewBinder
import com.ixsalia.common.BaseActivity

/**
 * A screen whose views are held by binders; shows text and numbers in bound text views.
 */
abstract class AbstractActivity : BaseActivity() {
    protected fun setText(binder: ViewBinder<out TextView>, text: CharSequence?) {
        binder.view.text = text
    }

    /** Shows the number itself (not a string resource). */
    protected fun setText(binder: ViewBinder<out TextView>, number: Int) {
        // Converting first matters because TextView's setText(int) would treat the number as a
        // resource id.
        setText(binder, number.toString())
    }
}
