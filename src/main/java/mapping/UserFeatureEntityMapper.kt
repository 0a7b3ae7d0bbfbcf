package mapping

import app.database.entity.UserFeatureEntity
import no.rensavo.data.common.model.dto.UserFeatureDto

/** A feature as the backend sends it, stored for the user whose id is given. */
val userFeatureEntityMapper: (UserFeatureDto, String) -> UserFeatureEntity = { dto, userId ->
    UserFeatureEntity(0, userId, dto.name, dto.enabled, dto.rawProperties)
}
