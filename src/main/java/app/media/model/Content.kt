package app.media.model

/**
 * An entry about an entity, with the content it points at when it has one.
 */
data class Content(
    val id: String,
    val entityType: String,
    val entityId: String,
    val entityState: String?,
    val content: ContentFormat?,
)
