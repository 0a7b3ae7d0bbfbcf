/*
 * A stateless selector that picks the releases field out of a release-collection result.
 */
package app.release

import no.rensavo.data.common.model.dto.ReleasesCollectionResultDto

object ReleasesCollectionSelector : (ReleasesCollectionResultDto) -> Any? {
    override fun invoke(dto: ReleasesCollectionResultDto) =
        dto.releases
}
