/*
 * Turns one release credit DTO into a ReleaseActorBundle, mapping its role through
 * ContributorRoleMapper and building a bare Actor with no bio or images.
 */
package app.mapping

import app.media.model.Actor
import app.media.model.ReleaseActorBundle
import no.rensavo.data.common.model.dto.ReleaseActorDto

object ReleaseActorRoleBuilder : (ReleaseActorDto) -> ReleaseActorBundle {
    override fun invoke(dto: ReleaseActorDto): ReleaseActorBundle {
        return ReleaseActorBundle(
            role = ContributorRoleMapper(dto.role),
            actor = Actor(
                id = dto.id,
                name = dto.name,
                sortName = dto.sortName,
                bio = null,
                image = null
            )
        )
    }
}
