package com.bravatec.android.lib.base.extensions

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Input defaults to seconds: 1 becomes 1000 ms.
 */
internal fun Long.toDate(unit: TimeUnit = TimeUnit.SECONDS): Date {
    val millis = unit.toMillis(this)
    return Date(millis)
}

/**
 * Function to transform the Long to a [Date] in the [format] and the specific [Locale]
 * in [TimeUnit] format ([TimeUnit.SECONDS] by default).
 *
 * @return a [String] with the date in the provided format.
 */
internal fun Long.toDateTime(
    format: String, locale: Locale = Locale.getDefault(), unit: TimeUnit = TimeUnit.SECONDS
): String {
    // A new formatter is made per call because SimpleDateFormat is not thread-safe.
    val sdf = SimpleDateFormat(format, locale)
    // The value is read as seconds by default, so 60 formats as one minute after the epoch.
    val time = unit.toMillis(this)
    val netDate = Date(time)
    return sdf.format(netDate)
}
