package app.mapping

import app.database.entity.MediaProgressEntity
import java.time.ZoneOffset
import no.rensavo.data.common.model.dto.ProgressDto

/**
 * Only the remote position fields are filled, changedAt gets a UTC offset, and the userId comes
 * from the caller.
 */
@JvmField
val MediaProgressMapper = Mapper<ProgressDto, MediaProgressEntity, UserId> { userId ->
    MediaProgressEntity(userId = userId,
            mediaId = mediaId,
            contentType = contentType,
            mediaFormat = mediaFormat,
            remoteChangedAt = changedAt.atOffset(ZoneOffset.UTC),
            remotePositionTimeOffset = position,
            remotePositionSelector = positionEpubCfi,
            remotePositionRatio = positionRatio)
}
