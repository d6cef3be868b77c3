/*
 * Ignores both arguments and returns Unit, matching onToggle's empty default.
 */
package dialog

/**
 * The default bodies of OptionDialog.OnOptionListener, for listeners written in Java.
 */
object OptionListenerDefaults {
    @JvmStatic
    fun onToggle(listener: OptionDialog.OnOptionListener, enabled: Boolean) = Unit
}
