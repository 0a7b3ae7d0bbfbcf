package app.media.model

/**
 * The kind of item a mime type or pending item belongs to.
 */
enum class EntityKind { RELEASE, TRACK }
