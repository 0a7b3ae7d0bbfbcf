/*
 * Pulls the groups list out of a collection result DTO.
 */
package releasegroup

import no.rensavo.data.common.model.dto.ReleaseGroupsCollectionResultDto

object ReleaseGroupsExtractor {
    operator fun invoke(dto: ReleaseGroupsCollectionResultDto) = dto.groups
}
