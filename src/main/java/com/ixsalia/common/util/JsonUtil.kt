/*
 * Converts between JSON text and objects through one shared Moshi.
 */
package com.ixsalia.common.util

import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/** JSON through the app's Moshi instance, which the Application sets up. */
object JsonUtil {
    /**
     * A var so the Application can replace it; until then it is a plain Moshi without custom
     * adapters.
     */
    var moshi: Moshi = Moshi.Builder().build()

    /** The JSON object's entries; empty for blank text. */
    fun toMap(json: String?): Map<String, Any?> {
        // Null or "" returns at once; whitespace-only text still reaches the parser.
        if (json.isNullOrEmpty()) return emptyMap()
        val type = Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java)
        // The JSON literal null parses to null, which also becomes an empty map.
        return moshi.adapter<Map<String, Any?>>(type).fromJson(json) ?: emptyMap()
    }

    /**
     * The adapter is chosen by the runtime class of value.
     */
    fun toJson(value: Any): String = moshi.adapter(value.javaClass).toJson(value)
}
