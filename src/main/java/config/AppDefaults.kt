/*
 * application stays null until initialize runs, and tracking counts as on from then. decimalDigits
 * reads ShopSettings again on each call instead of keeping a copy.
 */
package config

import android.app.Application
import app.config.ShopSettings

/**
 * Process-wide defaults that the utility classes read: the application (for a context when none is
 * passed) and the money format's number of decimals.
 */
object AppDefaults {
    var application: Application? = null
        private set

    fun initialize(application: Application) {
        this.application = application
    }

    /** Digits after the point in money amounts: the shop's setting, 2 until one is stored. */
    fun decimalDigits(): Int = ShopSettings.numberOfDecimals

    /** Events go to the track log once the application is set up. */
    fun isTrackingEnabled(): Boolean = application != null
}
