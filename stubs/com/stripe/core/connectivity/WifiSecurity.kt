// Stand-in for the card-reader SDK's internal type WifiSecurity (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.core.connectivity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
enum class WifiSecurity : Parcelable {
    UNSUPPORTED;

    companion object {
        fun fromCapabilities(capabilities: String): WifiSecurity = UNSUPPORTED
    }
}
