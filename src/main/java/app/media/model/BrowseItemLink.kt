package app.media.model

/**
 * Where a browse item or section leads: the id of an entity of the given type (for URL, the URL).
 */
data class BrowseItemLink(val entityId: String, val entityType: EntityType)
