/*
 * Maps link type strings to entity types by exact match; both "actor" and "artist" give ACTOR, and
 * any other string, such as "Series" with a capital, gives UNKNOWN.
 */
package app.mapping

import app.media.model.EntityType

@JvmField
val LinkTypeMapper = Mapper<String, EntityType> {
    when (this) {
        "release" -> EntityType.RELEASE
        "release-group" -> EntityType.RELEASE_GROUP
        "series" -> EntityType.SERIES
        "paginated-release-group" -> EntityType.PAGINATED_RELEASE_GROUP
        "banner-group" -> EntityType.BANNER_GROUP
        "banner" -> EntityType.BANNER
        "releases-by-banner-group" -> EntityType.RELEASES_BY_BANNER_GROUP
        "actor", "artist" -> EntityType.ACTOR
        "url" -> EntityType.URL
        else -> EntityType.UNKNOWN
    }
}
