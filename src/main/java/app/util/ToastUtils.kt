/*
 * Shows short toasts centered on screen from text or string resources, using the application
 * context from AppDefaults when no context is given. Every show function ends in showText: on API
 * 25 it hands the toast to ToastCompat.show with a BadTokenListener that logs a tracking event,
 * otherwise it builds a plain Toast, centers it and resizes its text.
 */
package app.util

import android.content.Context
import android.os.Build
import android.util.TypedValue
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.annotation.StringRes

import com.ixsalia.track.TrackManager
import com.ixsalia.util.R

import config.AppDefaults

import toastcompat.ToastCompat
import toastcompat.ToastListener

import org.json.JSONObject

object ToastUtils {
    /**
     * With a null context and no application set in AppDefaults, the !! throws
     * NullPointerException.
     */
    private fun makeToast(context: Context?, text: CharSequence?): Toast {
        return Toast.makeText(
                context ?: AppDefaults.application!!.applicationContext,
                text,
                /* toast showTime */ Toast.LENGTH_SHORT)
    }

    fun createToast(text: CharSequence?): Toast? {
        return makeToast(null, text)
    }

    fun show(@StringRes resId: Int) = showResId(resId)

    fun show(text: String?) = showTextDefault(text)

    fun showResId(@StringRes resId: Int) {
        showResIdIn(null, resId)
    }

    fun showResIdIn(context: Context?, @StringRes resId: Int) {
        // getText keeps any styling spans of the resource.
        val context = context ?: AppDefaults.application!!.applicationContext
        showText(context, context.resources.getText(resId))
    }


    fun showText(context: Context?, text: CharSequence?) {
        // Only exactly API 25 takes this path; it returns before centering or resizing.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
            ToastCompat.show(
                    context ?: AppDefaults.application!!.applicationContext,
                    text, Toast.LENGTH_SHORT,
                    BadTokenListener()
            )
            return
        }

        makeToast(context, text)
                ?.let { mToast ->
                    mToast.setGravity(Gravity.CENTER, 0, 0)
                    try {
                        // If the view is null or not a LinearLayout starting with a TextView, the
                        // cast throws, the catch logs it and the toast still shows at default
                        // size.
                        val v = mToast.view as LinearLayout
                        val tv = v.getChildAt(0) as TextView
                        // The size is only changed when a caller passed a context; showTextDefault
                        // passes none.
                        context?.run ctx@{
                            resources?.run {
                                // The pixel size is divided by density and set as DIP, e.g. 48 px
                                // at density 3 gives 16 dp, which is 48 px again.
                                tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
                                        this.getDimensionPixelSize(R.dimen.toast_size) / this@ctx.resources.displayMetrics.density
                                )
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    mToast.show()
                }
    }

    fun showTextDefault(text: CharSequence?) {
        showText(null, text)
    }

    fun show(text: CharSequence?) = showTextDefault(text)

    internal class BadTokenListener : ToastListener {
        override fun onBadToken(toast: Toast) {
            TrackManager.track(
                    "Toast onBadTokenCaught",
                    JSONObject().apply {
                        put("message", "抛出BadTokenException异常")
                    }
            )
        }
    }
}
