/*
 * Flattens a catalogue ReleaseDto into the stored ReleaseEntity, keeping its type as the raw
 * string and embedding the series as a SeriesEntryEntity.
 */
package app.mapping

import app.database.entity.ReleaseEntity
import app.database.entity.SeriesEntryEntity
import no.rensavo.data.common.model.dto.ReleaseDto

object ReleaseSummaryBuilder : (ReleaseDto) -> ReleaseEntity {

    override fun invoke(dto: ReleaseDto): ReleaseEntity {
        // Fields such as actors, cover and ids are left out of this row, and a DTO with no series
        // gets a null series.
        return ReleaseEntity(
            releaseId = dto.id,
            title = dto.title,
            type = dto.type,
            copyright = dto.copyright,
            description = dto.description,
            language = dto.language,
            originalTitle = dto.originalTitle,
            releaseDate = dto.releaseDate,
            mediaAvailableFrom = dto.mediaAvailableFrom,
            url = dto.url,
            series = dto.series?.let { series ->
                SeriesEntryEntity(
                    seriesId = series.id,
                    releaseNumber = series.releaseNumber
                )
            }

        )
    }

}
