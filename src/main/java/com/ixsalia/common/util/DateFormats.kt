package com.ixsalia.common.util

import java.text.SimpleDateFormat
import java.util.Locale

/** Date formats shared by the app, one instance per thread (SimpleDateFormat is not thread-safe). */
object DateFormats {
    /** Hours and minutes of the day, "HH:mm". */
    val timeFormat: ThreadLocal<SimpleDateFormat> = ThreadLocal.withInitial { SimpleDateFormat("HH:mm", Locale.US) }
}
