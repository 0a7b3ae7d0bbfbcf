package app.database.entity

import app.media.model.EntityKind

/**
 * An item (a track) of the user that waits to be handled.
 */
data class PendingItemEntity(val itemId: String, val kind: EntityKind, val userId: String)
