/*
 * Maps each known app to its package name; fromPackageName returns the matching entry, or null
 * when none matches.
 */
package com.stripe.core.device

enum class StripeApp(val packageName: String) {
    Reader("com.stripe.reader"),
    Updater("com.stripe.updater"),
    UpdaterSunmi("com.stripe.updater.sunmi");

    companion object {
        fun fromPackageName(packageName: String) = StripeApp.values().firstOrNull {
            it.packageName == packageName
        }
    }
}
