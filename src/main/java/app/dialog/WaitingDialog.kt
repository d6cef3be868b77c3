/*
 * Shows a default ProgressBar, built in code with no layout, inside the app's pos_dialog theme.
 */
package app.dialog

import android.content.Context
import android.widget.ProgressBar
import base.BaseDialog
import com.ixsalia.common.R

/**
 * A spinner shown while work runs in the background.
 */
class WaitingDialog(context: Context) : BaseDialog(context, R.style.pos_dialog) {
    init {
        setContentView(ProgressBar(context))
    }
}
