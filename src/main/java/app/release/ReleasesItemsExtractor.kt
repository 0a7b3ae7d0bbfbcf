/*
 * Function object that pulls the releases list out of a collection result DTO, passing a null
 * releases field through as null.
 */
package app.release

import no.rensavo.data.common.model.dto.ReleasesCollectionResultDto
import no.rensavo.data.common.model.dto.ReleaseDto

object ReleasesItemsExtractor : Function1<ReleasesCollectionResultDto, List<ReleaseDto>?> {
    override fun invoke(value: ReleasesCollectionResultDto): List<ReleaseDto>? {
        return value.releases
    }
}
