package app.mapping

import app.database.entity.UserFeatureEntity
import no.rensavo.data.common.model.dto.UserFeatureDto

@JvmField
val UserFeatureMapper = Mapper<UserFeatureDto, UserFeatureEntity, UserId?> {
    // referenceId is always 0 here, and the caller's userId may be null.
    UserFeatureEntity(referenceId = 0, userId = it, name = name, enabled = enabled, rawProperties = rawProperties)
}
