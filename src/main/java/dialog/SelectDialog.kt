/*
 * Wraps an AlertDialog built once at construction from the items' text. The lambda constructor
 * adapts a plain callback to OnItemSelectListener with an empty onCheckedChanged, and subclasses
 * reach the dialog through the protected field.
 */
package dialog

import android.app.AlertDialog
import android.content.Context

/**
 * A single-choice list: tapping an item closes the dialog and reports the item's position.
 */
open class SelectDialog<T>(context: Context, items: Array<T>, private val listener: OnItemSelectListener) {

    interface OnItemSelectListener {
        fun onItemSelected(position: Int)
        fun onCheckedChanged(checked: Boolean)
    }

    constructor(context: Context, items: Array<T>, onSelected: (Int) -> Unit) : this(context, items,
        object : OnItemSelectListener {
            override fun onItemSelected(position: Int) = onSelected(position)
            override fun onCheckedChanged(checked: Boolean) {}
        })

    /**
     * Items become strings through toString, and a null item shows as an empty line, so positions
     * still match the array.
     */
    protected val dialog: AlertDialog = AlertDialog.Builder(context)
        .setItems(items.map { it?.toString() ?: "" }.toTypedArray()) { _, which -> listener.onItemSelected(which) }
        .create()

    val isShowing: Boolean
        get() = dialog.isShowing

    fun show() = dialog.show()

    fun dismiss() = dialog.dismiss()
}
