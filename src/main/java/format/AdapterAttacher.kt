package format

import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter

/**
 * Formats the change timestamps the rating calls send (X-Change-Timestamp): ISO form with the
 * offset, as the API's OffsetDateTime adapter writes them.
 */
object AdapterAttacher {
    fun format(time: OffsetDateTime): String = time.format(DateTimeFormatter.ISO_OFFSET_DATE_TIME)
}
