/*
 * Shows an AlertDialog around a number field prefilled with value: OK parses the text and passes
 * the number to the listener, while Cancel just closes.
 */
package dialog

import android.app.AlertDialog
import android.content.Context
import android.text.InputType
import android.widget.EditText

/**
 * Asks for a whole number; OK tells the listener the number entered.
 */
class ValueDialog(context: Context, title: String, value: Int, private val listener: OnValueListener) {

    interface OnValueListener {
        fun onValueChanged(value: Int)
    }

    private val input: EditText = EditText(context).apply {
        inputType = InputType.TYPE_CLASS_NUMBER
        setText(value.toString())
    }

    /**
     * Text that is not a valid Int, such as "" or "99999999999", leaves the listener uncalled,
     * while the dialog still closes.
     */
    private val dialog: AlertDialog = AlertDialog.Builder(context)
        .setTitle(title)
        .setView(input)
        .setPositiveButton(android.R.string.ok) { _, _ -> input.text.toString().toIntOrNull()?.let { listener.onValueChanged(it) } }
        .setNegativeButton(android.R.string.cancel, null)
        .create()

    fun show() = dialog.show()
}
