/*
 * Fills ktor's GMTDate fields from a GMT Calendar set to the timestamp, converting the Calendar's
 * Sunday-first weekday and passing its zero-based month through.
 */
package app.date

import io.ktor.util.date.Month
import io.ktor.util.date.WeekDay
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

/**
 * Builds the [GMTDate] for [timestamp] milliseconds since the epoch, read in the GMT time zone.
 */
fun GMTDate(timestamp: Long): GMTDate {
    val calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"), Locale.ROOT)
    calendar.timeInMillis = timestamp
    // Calendar counts days from Sunday = 1; WeekDay starts at Monday.
    val dayOfWeek = (calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7
    return GMTDate(
        seconds = calendar.get(Calendar.SECOND),
        minutes = calendar.get(Calendar.MINUTE),
        hours = calendar.get(Calendar.HOUR_OF_DAY),
        dayOfWeek = WeekDay.from(dayOfWeek),
        dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH),
        dayOfYear = calendar.get(Calendar.DAY_OF_YEAR),
        month = Month.from(calendar.get(Calendar.MONTH)),
        year = calendar.get(Calendar.YEAR),
        timestamp = timestamp
    )
}
