package app.media.model

/**
 * Kind of entity a mime type row describes (`mime_type.entity_type`).
 */
enum class EntityKind {
    TRACK,
}
