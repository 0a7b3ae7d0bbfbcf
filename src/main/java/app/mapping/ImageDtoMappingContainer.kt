package app.mapping

import app.media.model.EntityType

/**
 * Represents an image attached to an entity.
 */
data class ImageDtoMappingContainer(
    val entityId: String,
    val entityType: EntityType
)
