package com.stripe.core.bbpos.hardware

/**
 * Formats a map as a human-readable string, or an empty string when the map is null.
 */
fun Map<String, Any>?.toLogString() = this?.keys?.
    joinToString(
        prefix = "{",
        postfix = "}",
        separator = ","
    ) { key ->
        key + ": " + this[key]
    } ?: ""
