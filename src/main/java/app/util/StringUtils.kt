/*
 * Null-tolerant string helpers: phone grouping or truncation, blank checks, joining, and parse
 * functions that return false, 0 or a default instead of throwing. The functions share no state
 * and can be called in any order.
 */
package app.util

import java.util.StringJoiner as DelimitedJoiner
import app.objects.ObjectUtils as NullChecks

object StringUtils {
    /**
     * @param phone
     *                手机号码，为11位时按3-4-4分组，组与组之间用"-"分隔
     *
     * @param nMaxNumber
     * 最大显示数，若超过次数，显示...
     *
     * @return String
     */
    @JvmStatic fun formatPhoneOrTruncate(phone: String?, nMaxNumber: Int): String? {
        var result = phone
        if (null == result || "" == result) {
            return result
        }

        // Any 11-character string is grouped, digits or not and whatever nMaxNumber is, e.g.
        // 13812345678 becomes 138-1234-5678; other strings longer than nMaxNumber are cut, e.g.
        // abcdef with 4 gives abcd...
        if (result.length == 11) {
            val sb = StringBuffer()
            result = sb.append(result.substring(0, 3)).append("-")
                    .append(result.substring(3, 7)).append("-")
                    .append(result.substring(7, 11)).toString()
        } else if (result.length > nMaxNumber) {
            result = StringBuffer().append(result.substring(0, nMaxNumber)).append("...").toString()
        }

        return result
    }

    @JvmStatic fun isNull(string: String?): Boolean = isBlank(string)

    // Blank means null, empty, or "null" once surrounding whitespace is trimmed
    @JvmStatic fun isBlank(string: String?): Boolean {
        if (string == null) {
            return true
        }

        // While needle is 0, start advances past characters up to space; then needle 1 moves end
        // back the same way, e.g. two spaces, null, a space and a newline leave null. The check is
        // case-sensitive, so NULL is not blank.
        var start = 0
        var end = string.length - 1
        var needle = 0
        while (start <= end) {
            if (string[if (needle == 0) start else end] <= ' ') {
                if (needle == 0) {
                    start++
                } else {
                    end--
                }
            } else {
                if (needle == 0) {
                    needle = 1
                } else {
                    break
                }
            }
        }

        val midString = string.subSequence(start, end + 1).toString()
        // The trimmed text "null" or an empty trimmed text counts, so a whitespace-only string
        // is blank too.
        val isBlank = "null" == midString
                || "" == midString

        return isBlank
    }

    fun join(delimiter: CharSequence, elements: Collection<*>): String {
        NullChecks.requireNonNull(delimiter)
        NullChecks.requireNonNull(elements)
        val delimitedJoiner = DelimitedJoiner(delimiter)

        // A null element is written as null; an empty collection gives an empty string.
        for (obj in elements) {
            delimitedJoiner.add(obj.toString())
        }

        return delimitedJoiner.toString()
    }

    @JvmStatic fun parseBooleanSafe(string: String?): Boolean {
        try {
            if (string != null && string.length > 0) {
                // toBoolean is true only for true in any letter case; other text gives false.
                return string.toBoolean()
            }

        } catch (e: NumberFormatException) {
            e.printStackTrace()
        }

        return false
    }

    @JvmStatic @JvmOverloads fun parseDoubleSafe(s: String?, defaultValue: Double = 0.0): Double {
        var defaultValue = defaultValue
        try {
            if (s != null && s.length > 0) {
                defaultValue = s.toDouble()
            }
        } catch (e: NumberFormatException) {
            e.printStackTrace()
        }

        return defaultValue
    }

    fun parseDoubleOrZero(s: String?): Double {
        return parseDoubleSafe(s, 0.0)
    }

    @JvmStatic fun parseIntSafe(s: String?): Int {
        try {
            // Text with spaces or beyond the Int range, e.g. 3000000000, also yields 0.
            return if (null == s || "" == s) 0 else Integer.parseInt(s)
        } catch (e: NumberFormatException) {
            e.printStackTrace()
            return 0
        }

    }

    @JvmStatic fun parseLongSafe(s: String?): Long {
        try {
            // Same rules with the Long range.
            return if (null == s || "" == s) 0L else java.lang.Long.parseLong(s)
        } catch (e: NumberFormatException) {
            e.printStackTrace()
            return 0
        }

    }

    @JvmStatic fun equalsNullSafe(s1: String?, s2: String?): Boolean {
        // Both null is equal, exactly one null is not, otherwise a case-sensitive comparison.
        return if (s1 != null && s2 != null) {
            s1.equals(s2)
        } else if (s1 == null && s2 == null) {
            true
        } else {
            false
        }
    }
}
