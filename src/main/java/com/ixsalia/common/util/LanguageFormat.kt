/*
 * Maps each Unicode decimal digit to its ASCII counterpart and leaves other characters unchanged.
 */
package com.ixsalia.common.util

/** Formatted numbers keep ASCII digits whatever the locale's own digits are. */
fun digitalLanguageFormat(text: String): String {
    val out = StringBuilder(text.length)
    // Adding the numeric value to '0' yields a Char, e.g. an Arabic-Indic three becomes '3'.
    for (c in text) out.append(if (Character.isDigit(c)) ('0' + Character.getNumericValue(c)) else c)
    return out.toString()
}
