/*
 * Holds one image url of a given width for an entity of some type.
 */
package app.database.entity

import app.media.model.EntityType

data class ImageEntity(
    val entityId: String,
    val entityType: EntityType,
    val width: Int,
    val url: String
)
