/*
 * Formats dates, date-times and times for display, using patterns and a language code read from
 * string resources. Each of the three formatters is built lazily on first use and then reused, and
 * the date-time and time methods turn null input into null.
 */
package app.imageload

import android.content.Context
import androidx.annotation.StringRes
import java.time.LocalDate
import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale
import no.rensavo.R

class DateFormatter(private val context: Context) {

    private val dateFormatter = lazy { createFormatter(context, R.string.iso_8601_date) }
    private val dateTimeFormatter = lazy { createFormatter(context, R.string.iso_8601_datetime) }
    private val timeFormatter = lazy { createFormatter(context, R.string.iso_8601_time) }

    /**
     * withZone makes each OffsetDateTime print in the zone that was the system default when this
     * formatter was built, not in its own offset.
     */
    private fun createFormatter(
        context: Context,
        @StringRes formatId: Int,
    ) = DateTimeFormatter
        .ofPattern(context.getString(formatId), Locale(context.getString(R.string.iso_639_1)))
        .withZone(ZoneId.systemDefault())

    fun formatDate(date: LocalDate): String = date.format(dateFormatter.value)

    fun formatDateTime(dateTime: OffsetDateTime?): String? = dateTime?.format(dateTimeFormatter.value)

    fun formatTime(dateTime: OffsetDateTime?): String? = dateTime?.format(timeFormatter.value)
}
