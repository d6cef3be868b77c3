// Stand-in for the card-reader SDK's internal type POSVersion (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.core.version

data class POSVersion(val major: Int, val minor: Int, val patch: Int, val subPatch: SubPatch? = null) : Comparable<POSVersion> {
    data class SubPatch(val label: String, val number: Int)

    override fun compareTo(other: POSVersion): Int = 0

    companion object {
        fun toPOSVersion(version: String): POSVersion? = null
    }
}
