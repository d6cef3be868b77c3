/*
 * Shows a two-button prompt and reports to an optional listener how it ended. The answered flag
 * links the pieces: a button click sets it before dismissing, the show listener clears it for each
 * new showing, and the dismiss listener reads it to tell a button close from a back or outside
 * close, which also fires onDiscard. onDismiss fires for every close.
 */
package app.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import base.BaseDialog
import com.ixsalia.common.R

/**
 * Two-button confirmation: a title, a message, a negative and a positive button. Either button
 * closes the dialog and tells the listener; closing it any other way (back, outside) is a discard.
 */
class ConfirmDialog(context: Context, private val listener: Listener?) : BaseDialog(context, R.style.pos_dialog) {

    interface Listener {
        fun onConfirm()
        /**
         * The default empty bodies let a listener implement only onConfirm.
         */
        fun onCancel() {}
        /** The dialog closed, whichever way. */
        fun onDismiss() {}
        /** The dialog closed without either button. */
        fun onDiscard() {}
    }

    private val layout: View = LayoutInflater.from(context).inflate(R.layout.dialog_confirm, null)
    private val titleView: TextView = layout.findViewById(R.id.confirm_title)
    private val messageView: TextView = layout.findViewById(R.id.confirm_message)
    val cancelButton: TextView = layout.findViewById(R.id.confirm_cancel)
    val confirmButton: TextView = layout.findViewById(R.id.confirm_ok)
    private var answered = false

    init {
        setContentView(layout)
        cancelButton.setOnClickListener { answer { listener?.onCancel() } }
        confirmButton.setOnClickListener { answer { listener?.onConfirm() } }
        // Reset on each show, so a reused dialog reports a discard again after an earlier button
        // answer.
        setOnShowListener { answered = false }
        setOnDismissListener {
            if (!answered) listener?.onDiscard()
            listener?.onDismiss()
        }
    }

    /**
     * The flag is set before dismiss so the dismiss listener never reports a button close as a
     * discard.
     */
    private fun answer(action: () -> Unit) {
        answered = true
        dismiss()
        action()
    }

    /**
     * Writes to the layout's own title view, not the window title; every title alias below ends up
     * here.
     */
    override fun setTitle(title: CharSequence?) {
        titleView.text = title
    }

    fun setDialogTitle(title: CharSequence?) = setTitle(title)
    fun setTitleText(title: CharSequence?) = setTitle(title)

    fun setMessage(message: CharSequence?) {
        messageView.text = message
    }

    fun setMessageText(message: CharSequence?) = setMessage(message)

    fun setNegativeButton(text: CharSequence?) {
        cancelButton.text = text
    }

    fun setNegativeButtonText(text: CharSequence?) = setNegativeButton(text)
    fun setNegativeText(text: CharSequence?) = setNegativeButton(text)

    fun setPositiveButton(text: CharSequence?) {
        confirmButton.text = text
    }

    fun setPositiveButtonText(text: CharSequence?) = setPositiveButton(text)
    fun setPositiveText(text: CharSequence?) = setPositiveButton(text)
}
