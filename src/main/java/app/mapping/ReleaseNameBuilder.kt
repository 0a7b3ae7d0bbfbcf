/*
 * Builds the join row linking a release id to one credited actor id, storing the role as the raw
 * DTO value.
 */
package app.mapping

import app.database.entity.ReleaseActorEntity
import no.rensavo.data.common.model.dto.ReleaseActorDto

object ReleaseNameBuilder : Function2<ReleaseActorDto, String, ReleaseActorEntity> {

    override fun invoke(dto: ReleaseActorDto, releaseId: String): ReleaseActorEntity {
        return ReleaseActorEntity(
            releaseId = releaseId,
            actorId = dto.id,
            role = dto.role
        )
    }
}
