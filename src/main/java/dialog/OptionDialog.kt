/*
 * Only declares the listener, whose empty onToggle lets implementers handle selection alone.
 */
package dialog

/**
 * A dialog of options with an on/off switch; its listener hears the switch and the chosen option.
 */
class OptionDialog {
    interface OnOptionListener {
        fun onToggle(enabled: Boolean) {}
        fun onOptionSelected(position: Int)
    }
}
