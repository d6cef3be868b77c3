/*
 * Keeps kiosk activity windows from dimming and sizes views against the screen width. The
 * companion's setup, adjustWindow and setupWindow all end in the same keep-screen-on flag. fit and
 * fitContent read the width through the view's own context at call time.
 */
package com.ixsalia.common.util

import android.app.Activity
import android.app.Application
import android.content.Context
import android.view.View
import android.view.WindowManager

/**
 * Screen set-up for the kiosk: windows stay on, and dialog layouts are fitted to the screen.
 * setupWindow runs before requestWindowFeature, so it only sets window flags.
 */
class ViewHelper {
    /** A dialog layout takes at least half the screen's width. */
    fun fit(view: View) {
        // On a 1080-pixel-wide screen the view is held to at least 540 pixels, though it may still
        // grow wider.
        view.minimumWidth = screenWidth(view.context) / 2
    }

    /** Content fills the screen's width. */
    fun fitContent(view: View) {
        view.minimumWidth = screenWidth(view.context)
    }

    companion object {
        private var application: Application? = null

        fun initialize(application: Application) {
            this.application = application
        }

        fun setupWindow(activity: Activity?) {
            activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }

        fun setup(context: Context) {
            // A context that is not an Activity, such as the Application, casts to null, and then
            // the call does nothing.
            setupWindow(context as? Activity)
        }

        fun adjustWindow(context: Context) {
            setupWindow(context as? Activity)
        }

        /**
         * The width is read on every call, so it follows the current orientation.
         */
        private fun screenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels
    }
}
