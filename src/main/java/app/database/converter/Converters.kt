package app.database.converter

import app.media.model.DownloadStatus2
import app.media.model.EntityType
import java.time.LocalDate
import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter

/**
 * Room type converters of the database: times as ISO-8601 text, entity types as their lowercase
 * name, download states as their constant name. A null in gives null out.
 */
class Converters {
    companion object {
        private val formatter = DateTimeFormatter.ISO_OFFSET_DATE_TIME

        @JvmStatic
        fun toOffsetDateTime(value: String?): OffsetDateTime? = value?.let { formatter.parse(it, OffsetDateTime::from) }

        @JvmStatic
        fun fromOffsetDateTime(date: OffsetDateTime?): String? = date?.format(formatter)

        @JvmStatic
        fun toLocalDate(value: String?): LocalDate? = value?.let { LocalDate.parse(it) }

        /** Text no constant matches gives null, so the caller decides how to fail. */
        @JvmStatic
        fun toEntityType(value: String?): EntityType? = EntityType.entries.firstOrNull { it.name.equals(value, ignoreCase = true) }

        @JvmStatic
        fun fromEntityType(type: EntityType?): String? = type?.name?.lowercase()

        @JvmStatic
        fun toDownloadStatus(value: String?): DownloadStatus2? = value?.let { DownloadStatus2.valueOf(it) }

        @JvmStatic
        fun fromStatus(status: DownloadStatus2?): String? = status?.name
    }
}
