package app.util

import android.content.Context

import config.AppDefaults

import java.math.BigDecimal
import java.util.Locale

object NumberFormatter {
    fun formatWithContext(context: Context?, value: Any, isMoney: Boolean, isGroup: Boolean): String? {
        return formatWithDecimals(value, isMoney, isGroup, AppDefaults.decimalDigits())
    }

    fun formatValue(value: Any, isMoney: Boolean, isGroup: Boolean): String? {
        return formatWithDecimals(value, isMoney, isGroup, AppDefaults.decimalDigits())
    }

    fun formatWithDecimals(value: Any, isMoney: Boolean, isGroup: Boolean, decimals: Int): String? {
        val `val` = NumberParser.toDouble(value)
        val groupSize = 3
        var result = if (isMoney) {
            formatFixed(`val`, decimals)
        } else {
            // Non-money values get three decimals, with an all-zero fraction dropped: 12.000
            // becomes 12, but 12.5 stays 12.500.
            formatFixed(`val`, 3)
                    .let { if (it.matches(Regex(".*\\.0*"))) it.substring(0, it.indexOf(".")) else it }
        }

        if (!isGroup) {
            return result
        }

        val sb = StringBuilder(result)
        val end = sb.indexOf(".").takeIf { it != -1 } ?: sb.length

        // A leading minus is not counted; inserting right to left keeps earlier commas from
        // shifting later positions, e.g. -1234567.89 gives -1,234,567.89.
        val endIn = if (sb.indexOf("-") == -1) end else end - 1
        var i = groupSize
        while (i < endIn) {
            sb.insert(end - i, ",")
            i += groupSize
        }
        return sb.toString()
    }

    fun formatDefault(value: Double): String {
        return formatFixed(value, AppDefaults.decimalDigits())
    }

    fun formatFixed(value: Double, decimals: Int): String {
        var value = value
        var result: String
        if (NearZeroChecker.isNearZero(value)) {
            result = "0.000000"
        } else {
            // Adding 0.5000001 scaled to the last kept decimal, then cutting, rounds half away
            // from zero: 2.345 at 2 decimals becomes 2.350000001, cut to 2.35.
            var formatStep = 5.000001e-1
            for (i in 0 until decimals) {
                formatStep /= 10.0
            }
            value = if (value >= 0) value + formatStep else value - formatStep
            result = if (value > 99999 || value < -9999) {
                String.format(Locale.ENGLISH, "%f", value).let { formattedDouble ->
                    if (formattedDouble.contains("E") || formattedDouble.contains("e")) {
                        BigDecimal(value).toPlainString()
                    } else formattedDouble
                }
            } else value.toString().let { if (it.contains("E")) BigDecimal(value).toPlainString() else it }
        }

        // The point survives only when decimals is above 0; the zero result is padded when
        // decimals exceeds 6.
        var formatEnd = result.indexOf(".") + decimals
        if (decimals > 0) {
            formatEnd++
        }
        while (result.length < formatEnd) {
            result += "0"
        }

        return try {
            // Negative zero results lose their sign, e.g. -0.001 at 2 decimals gives -0.00 and
            // then 0.00.
            result.substring(0, formatEnd)
                    .let { if (it.matches(Regex("-0*\\.?0*"))) it.substring(1, it.length) else it }
        } catch (e: Exception) {
            e.printStackTrace()
            value.toString()
        }
    }

    fun roundTo(source: Double): Double {
        // toInt below clamps at the Int range, so large magnitudes are rounded through text
        // instead.
        if (source > 1e6 || source < -1e6) {
            return NumberParser.toDouble(formatDefault(source))
        }
        var pow10 = 1
        val `val` = source
        for (i in 0 until AppDefaults.decimalDigits()) {
            pow10 *= 10
        }
        val scaled = `val` * pow10
        return ((if (scaled >= 0) scaled + 5.000001e-1 else scaled - 5.000001e-1).toInt()).toDouble() * 1.0 / pow10
    }
}
