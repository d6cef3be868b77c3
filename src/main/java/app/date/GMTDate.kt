/*
 * Stores a GMT date's calendar fields with its timestamp; instances sort by timestamp alone.
 */
package app.date

import io.ktor.util.date.Month
import io.ktor.util.date.WeekDay

public data class GMTDate(
    val seconds: Int,
    val minutes: Int,
    val hours: Int,
    val dayOfWeek: WeekDay,
    val dayOfMonth: Int,
    val dayOfYear: Int,
    val month: Month,
    val year: Int,
    val timestamp: Long
) : Comparable<GMTDate> {
    public companion object {
        private val EPOCH = app.date.GMTDate(0L)
    }

    /**
     * Ignores the calendar fields, so compareTo can return 0 while equals is false.
     */
    public override fun compareTo(other: GMTDate): Int = timestamp.compareTo(other.timestamp)
}
