/*
 * Stores a release credit's actor as an ActorEntity with only its id and names; both bio columns
 * are written as null.
 */
package app.mapping

import app.database.entity.ActorEntity
import no.rensavo.data.common.model.dto.ReleaseActorDto

object ReleaseActorMapper : (ReleaseActorDto) -> ActorEntity {
    override fun invoke(dto: ReleaseActorDto): ActorEntity {
        return ActorEntity(
            actorId = dto.id,
            name = dto.name,
            sortName = dto.sortName,
            bioSummary = null,
            bioContent = null
        )
    }
}
