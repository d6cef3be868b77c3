/*
 * Only onConfirm has to be implemented; the cancel and centre buttons fall back to doing nothing
 * and to confirming.
 */
package callback

/**
 * The buttons of a waiting dialog. Callers answer confirm; cancel does nothing unless overridden,
 * and the single centre button acts as confirm.
 */
interface WaitingCallback {
    fun onConfirm()

    fun onCancel() {}

    fun onCenterAction() = onConfirm()
}
