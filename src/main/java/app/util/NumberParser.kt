/*
 * Compares doubles after rounding to a scale and turns loose input into doubles, with 0.0 for any
 * parse failure. parseLenient tries a plain decimal first, otherwise keeps only digits, signs,
 * points and exponent letters in a per-thread StringBuilder and parses that.
 */
package app.util

import java.math.BigDecimal

object NumberParser {
    private val builderHolder: ThreadLocal<StringBuilder> = object : ThreadLocal<StringBuilder>() {
        protected override fun initialValue(): StringBuilder {
            return StringBuilder()
        }
    }

    private fun obtainBuilder(): StringBuilder {
        val builder = builderHolder.get()
        builder.setLength(0)
        return builder
    }

    /**
     * 比较两个Double类型是否精度直到scale位相等
     *
     * @param d1    double1
     * @param d2    double2
     * @param scale scale精度(精确到小数点后多少位)
     *
     * @return true=相等 false=不相等
     */
    fun isEqualAtScale(d1: Double, d2: Double, scale: Int): Boolean {
        // BigDecimal(double) keeps the exact binary value, so 2.675 is just below it and rounds to
        // 2.67 at scale 2.
        val bigDecimal1 = BigDecimal(d1).setScale(scale, BigDecimal.ROUND_HALF_UP)
        val bigDecimal2 = BigDecimal(d2).setScale(scale, BigDecimal.ROUND_HALF_UP)
        return bigDecimal1.compareTo(bigDecimal2) == 0
    }

    @Deprecated("")
    fun toDouble(o: Any): Double {
        return try {
            // Commas are removed, so 1,234.5 gives 1234.5.
            if (o is Number) o.toDouble() else o.toString().replace(",", "").toDouble()
        } catch (e: Exception) {
            0.0
        }
    }

    fun parseLenient(floatInString: CharSequence?): Double {
        if (floatInString?.isEmpty() ?: return 0.0) {
            return 0.0
        }

        val inputString = floatInString.toString()
        if (inputString.matches(Regex("-?[0-9]+\\.?[0-9]*"))) {
            return try {
                inputString.toDouble()
            } catch (e: Exception) {
                0.0
            }
        }

        val builder = obtainBuilder()
        // E.g. $1,200.50 keeps 1200.50; leftover signs in the middle, as in 1-2, fail parsing and
        // give 0.0.
        for (c in inputString) {
            if (c in '0'..'9'
                    || c == 'e' || c == 'E'
                    || c == '.'
                    || c == '-' || c == '+') {
                builder.append(c)
            }
        }

        if (builder.isEmpty()) {
            return 0.0
        }

        return try {
            builder.toString().toDouble()
        } catch (e: Exception) {
            0.0
        }
    }
}
