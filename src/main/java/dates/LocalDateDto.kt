package dates

import java.time.LocalDate

/**
 * A calendar date as the backend sends it; LocalDateDtoAdapter reads and writes it.
 */
data class LocalDateDto(val date: LocalDate)
