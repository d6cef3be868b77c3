package base

import android.app.Dialog
import android.content.Context

/** The app's dialogs: a platform dialog with the given theme. */
open class BaseDialog(context: Context, themeResId: Int) : Dialog(context, themeResId)
