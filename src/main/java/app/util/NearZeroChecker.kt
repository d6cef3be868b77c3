/*
 * Treats any double strictly within one millionth of zero as zero.
 */
package app.util

internal object NearZeroChecker {
    fun isNearZero(value: Double): Boolean {
        return value > -1e-6 && value < 1e-6
    }
}
