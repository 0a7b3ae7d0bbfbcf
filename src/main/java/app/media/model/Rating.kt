/*
 * Integer rating for an entity given by its id and type, plus an optional note.
 */
package app.media.model

data class Rating(
    val id: String,
    val entityId: String,
    val entityType: String,
    val value: Int,
    val note: String?,
)
