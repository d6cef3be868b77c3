/*
 * Uses SelectDialog's lambda constructor to forward taps to Listener.onSelected, then applies
 * cancelable and lets callers set a title.
 */
package dialogs

import android.content.Context
import dialog.SelectDialog

/**
 * A single-choice list with a title: tapping an item closes it and tells the listener the item's
 * position.
 */
class ListDialog(context: Context, items: Array<String>, listener: Listener, cancelable: Boolean) :
    SelectDialog<String>(context, items, { position -> listener.onSelected(position) }) {

    interface Listener {
        fun onSelected(position: Int)
        fun onToggle(enabled: Boolean) {}
    }

    init {
        // This runs after SelectDialog has built dialog, so the dialog exists here. With false,
        // neither back nor an outside tap closes it.
        dialog.setCancelable(cancelable)
    }

    fun setTitle(title: String) = dialog.setTitle(title)
}
