/*
 * Records the mime type of one entity, keyed by its id and kind.
 */
package app.database.entity

import app.media.model.EntityKind

data class MimeTypeEntity (
    val entityId: String,
    val entityType: EntityKind,
    val mimeType: String
)
