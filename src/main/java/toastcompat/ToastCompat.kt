/*
 * Builds a toast and shows it. If showing throws BadTokenException, the toast goes to the caller's
 * listener instead of crashing the app, so the caller decides what happens next.
 */
package toastcompat

import android.content.Context
import android.view.WindowManager
import android.widget.Toast

/** Told when a toast's window token was no longer valid (Android 7.1), instead of crashing. */
interface ToastListener {
    fun onBadToken(toast: Toast)
}

/** Shows a toast on Android 7.1, where a toast whose window is gone throws BadTokenException. */
object ToastCompat {
    fun show(context: Context, text: CharSequence?, duration: Int, listener: ToastListener) {
        val toast = Toast.makeText(context, text, duration)
        try {
            toast.show()
        } catch (e: WindowManager.BadTokenException) {
            listener.onBadToken(toast)
        }
    }
}
