package dates

import java.time.LocalDateTime

/**
 * A date-time as the backend sends it; LocalDateTimeDtoAdapter reads and writes it.
 */
data class LocalDateTimeDto(val dateTime: LocalDateTime)
