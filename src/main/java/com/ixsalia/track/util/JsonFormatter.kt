/*
 * Pretty-prints a JSON string in one pass by adding newlines and tab indentation around brackets
 * and commas, without parsing or validating it. A flag tracks whether the scan is inside a string
 * literal, so brackets and commas there are copied unchanged. format drives the scan, and
 * appendIndent writes the tabs for the current depth.
 */
package com.ixsalia.track.util

import java.text.SimpleDateFormat
import java.util.Locale

object JsonFormatter {
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.CHINA)

    /**
     * Append [indent] tabs to the buffer
     *
     * @param builder
     * @param indent
     */
    private fun appendIndent(builder: StringBuilder, indent: Int) {
        try {
            for (i in 0 until indent) {
                builder.append('\t')
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * <p>
     * Format a JSON String. This JSON String compressed or escaped formatted.
     * </p>
     *
     * @param jsonStr
     * @return the formatted string, or "" for null or empty input
     */
    fun format(jsonStr: String?): String {
        try {
            // Null or empty input, and any exception during the scan, give an empty string.
            if (null == jsonStr || "" == jsonStr) {
                return ""
            }
            val sb = StringBuilder()
            var last = 0.toChar()
            var current = 0.toChar()
            var indent = 0
            var isInQuotationMarks = false
            for (i in 0 until jsonStr.length) {
                last = current
                current = jsonStr[i]
                when (current) {
                    '"' -> if (last != '\\') {
                        isInQuotationMarks = !isInQuotationMarks
                    }
                    '{', '[' -> {
                        sb.append(current)
                        if (!isInQuotationMarks) {
                            sb.append('\n')
                            indent++
                            appendIndent(sb, indent)
                        }
                        continue
                    }
                    '}', ']' -> {
                        // Closers get the newline and one tab fewer before them, then the shared
                        // append copies the character; if indent drops below zero, no tabs are
                        // added.
                        if (!isInQuotationMarks) {
                            sb.append('\n')
                            indent--
                            appendIndent(sb, indent)
                        }
                    }
                    ',' -> {
                        sb.append(current)
                        if (last != '\\' && !isInQuotationMarks) {
                            sb.append('\n')
                            appendIndent(sb, indent)
                        }
                        continue
                    }
                    else -> {
                    }
                }
                sb.append(current)
            }
            return sb.toString()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ""
    }
}
