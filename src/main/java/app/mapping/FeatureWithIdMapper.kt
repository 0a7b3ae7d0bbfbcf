package app.mapping

import app.database.entity.ReleaseFeatureEntity
import no.rensavo.data.common.model.dto.FeatureDto

/**
 * The feature id is always 0 here, and a null userId is kept as given.
 */
val FeatureWithIdMapper: BiFunction<FeatureDto, String?, ReleaseFeatureEntity> = { dto, userId ->
    ReleaseFeatureEntity(
        referenceId = 0L,
        userId = userId,
        enabled = dto.enabled,
        rawProperties = dto.rawProperties,
        entityId = dto.entityId,
        entityType = dto.entityType,
        name = dto.name
    )
}
