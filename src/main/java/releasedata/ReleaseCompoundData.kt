/*
 * Bundles actor-to-release lists, a series and that series' releases; each part may be null.
 */
package releasedata

import app.media.model.Actor
import no.rensavo.data.common.model.dto.ReleaseDto
import no.rensavo.data.common.model.dto.SeriesDto

data class ReleaseCompoundData(
    val actorData: List<Pair<Actor, List<ReleaseDto>>>?,
    val series: SeriesDto?,
    val seriesReleases: List<ReleaseDto>?
)
