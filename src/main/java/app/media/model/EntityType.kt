package app.media.model

/**
 * Kind of entity an image, banner link or progress row belongs to. Stored in the database as the
 * lowercase constant name (see the Room converters).
 */
enum class EntityType {
    ACTOR,
    AVATAR,
    BANNER,
    BANNER_GROUP,
    PAGINATED_RELEASE_GROUP,
    RELEASE,
    RELEASES_BY_BANNER_GROUP,
    RELEASE_GROUP,
    SERIES,
    URL,
    UNKNOWN,
}
