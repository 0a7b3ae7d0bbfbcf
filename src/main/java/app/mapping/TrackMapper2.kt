package app.mapping

import app.database.entity.TrackEntity
import no.rensavo.data.common.model.dto.TrackDto

@JvmField
val TrackMapper2 = Mapper<TrackDto, TrackEntity, ReleaseId> {
    // referenceId is always zero here, and the caller supplies the release id.
    TrackEntity(releaseId = it, title = title, duration = duration, trackId = id, referenceId = 0)
}
