package app.mapping

import no.rensavo.data.common.model.dto.ReleaseEntryDto
import no.rensavo.data.common.model.dto.ReleaseGroupPatchDto

object ReleaseGroupMappers {
    /** The body of a release group change: the group's release ids, in order, and its name. */
    fun toPatchDto(ids: List<String>, title: String) = ReleaseGroupPatchDto(ids.map(::ReleaseEntryDto), title)
}
