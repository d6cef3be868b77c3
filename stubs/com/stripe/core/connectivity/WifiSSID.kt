// Stand-in for the card-reader SDK's internal type WifiSSID (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.core.connectivity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class WifiSSID(val value: String) : Parcelable
