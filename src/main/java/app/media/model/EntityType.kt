package app.media.model

/**
 * What a link, banner, image or progress entry points at; LinkTypeMapper maps the API strings.
 */
enum class EntityType {
    RELEASE, RELEASE_GROUP, SERIES, PAGINATED_RELEASE_GROUP, BANNER_GROUP, BANNER,
    RELEASES_BY_BANNER_GROUP, ACTOR, URL, AVATAR, UNKNOWN
}
