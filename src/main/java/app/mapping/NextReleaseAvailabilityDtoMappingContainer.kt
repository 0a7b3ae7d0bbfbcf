/*
 * Pairs an optional release bundle with its optional series; either may be null.
 */
package app.mapping

import app.media.model.ReleaseBundle
import app.media.model.Series

data class NextReleaseAvailabilityDtoMappingContainer(
    val releaseBundle: ReleaseBundle?,
    val series: Series?,
)
