package app.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import base.BaseDialog
import com.ixsalia.common.R

/**
 * Two-button dialog: a title, a message, cancel and confirm. By default each button tells the
 * listener (if any) and closes the dialog; callers may set their own click listeners instead.
 */
class ConfirmDialog(context: Context, private val listener: Listener?) : BaseDialog(context, R.style.pos_dialog) {

    interface Listener {
        fun onConfirm()
        fun onCancel() {}
    }

    /** A listener that also hears the dialog close, however it closes. */
    interface Callback : Listener {
        fun onDismiss()
    }

    private val layout: View = LayoutInflater.from(context).inflate(R.layout.dialog_confirm, null)
    private val titleText: TextView = layout.findViewById(R.id.confirm_title)
    private val messageText: TextView = layout.findViewById(R.id.confirm_message)
    val cancelButton: TextView = layout.findViewById(R.id.confirm_cancel)
    val confirmButton: TextView = layout.findViewById(R.id.confirm_ok)

    init {
        setContentView(layout)
        if (listener is Callback) setOnDismissListener { listener.onDismiss() }
        cancelButton.setOnClickListener {
            listener?.onCancel()
            dismiss()
        }
        confirmButton.setOnClickListener {
            listener?.onConfirm()
            dismiss()
        }
    }

    fun setTitleText(text: String) {
        titleText.text = text
    }

    fun setMessageText(text: String) {
        messageText.text = text
    }

    fun setPositiveButtonText(text: String) {
        confirmButton.text = text
    }

    fun setNegativeButtonText(text: String) {
        cancelButton.text = text
    }
}
