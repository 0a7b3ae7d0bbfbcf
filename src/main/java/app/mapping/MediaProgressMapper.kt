package app.mapping

import app.database.entity.MediaProgressEntity
import java.time.ZoneOffset
import no.rensavo.data.common.model.dto.ProgressDto

/**
 * Only the remote position fields are filled, changed gets a UTC offset, and the userId comes
 * from the caller.
 */
@JvmField
val MediaProgressMapper = Mapper<ProgressDto, MediaProgressEntity, UserId> { userId ->
    MediaProgressEntity(userId = userId,
            entityId = entityId,
            entityType = entityType,
            positionType = positionType,
            remotePositionChangedAt = changed.atOffset(ZoneOffset.UTC),
            remotePosition = stopPosition,
            remotePositionSelector = positionSelector,
            remotePositionRatio = positionRatio)
}
