package app.util

import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter

object DateFormats {
    /** The change timestamp the backend takes (X-Change-Timestamp): ISO-8601 with the offset. */
    fun format(dateTime: OffsetDateTime): String = dateTime.format(DateTimeFormatter.ISO_OFFSET_DATE_TIME)
}
