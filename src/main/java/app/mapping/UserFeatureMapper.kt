package app.mapping

import app.database.entity.UserFeatureEntity
import no.rensavo.data.common.model.dto.UserFeatureDto

@JvmField
val UserFeatureMapper = Mapper<UserFeatureDto, UserFeatureEntity, UserId?> {
    // id is always 0 here, and the caller's userId may be null.
    UserFeatureEntity(id = 0, userId = it, name = name, enabled = enabled, rawProperties = rawProperties)
}
