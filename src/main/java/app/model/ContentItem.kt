package app.model

/**
 * An entry about an entity as the API gives it.
 */
data class ContentItem(
    val id: String,
    val entityType: String,
    val entityId: String,
    val entityState: String?,
    val content: TypedItem?,
)
