/*
 * Builds the row linking a release to one of its alternates and keeps the alternate's type as the
 * raw string, which AlternateTypeBuilder parses on read.
 */
package app.mapping

import app.database.entity.ReleaseAlternateEntity
import no.rensavo.data.common.model.dto.ReleaseAlternateDto

object ReleaseAlternateBuilder : Function2<ReleaseAlternateDto, String, ReleaseAlternateEntity> {

    override fun invoke(
        dto: ReleaseAlternateDto,
        sourcereleaseId: String
    ): ReleaseAlternateEntity {
        return ReleaseAlternateEntity(
            alternateReleaseId = dto.id,
            type = dto.type,
            sourceReleaseId = sourcereleaseId
        )
    }

}
