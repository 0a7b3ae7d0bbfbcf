package app.release

import java.time.OffsetDateTime
import java.time.ZoneOffset

/** The moment in UTC, ISO-8601, as the change requests send it (UpdateReleaseFavoriteStatus). */
internal fun OffsetDateTime.toUtcFormattedContent(): String = withOffsetSameInstant(ZoneOffset.UTC).toString()
