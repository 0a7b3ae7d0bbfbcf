package app.mapping

import app.database.entity.ReleaseGroupEntity
import app.media.model.ReleaseGroup
import no.rensavo.data.common.model.dto.ReleaseEntryDto
import no.rensavo.data.common.model.dto.ReleaseGroupPatchDto

object ReleaseGroupMappers {
    /** The body of a release group change: the group's release ids, in order, and its name. */
    fun toPatchDto(ids: List<String>, title: String) = ReleaseGroupPatchDto(ids.map(::ReleaseEntryDto), title)

    /** A stored group as the app shows it, with [image] when one is known. */
    fun toReleaseGroup(entity: ReleaseGroupEntity, image: Map<Int, String>?) =
        ReleaseGroup(entity.releaseGroupId, entity.name, entity.description, image)
}
