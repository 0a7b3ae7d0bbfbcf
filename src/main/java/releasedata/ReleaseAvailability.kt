/*
 * Tells whether a release is unknown, unavailable, or available with its ReleaseDto.
 */
package releasedata

import no.rensavo.data.common.model.dto.ReleaseDto

sealed interface ReleaseAvailability {
    object Unknown : ReleaseAvailability
    object Unavailable : ReleaseAvailability
    data class Available(val release: ReleaseDto) : ReleaseAvailability
}
