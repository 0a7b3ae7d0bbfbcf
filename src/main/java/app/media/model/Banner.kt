/*
 * Describes a banner that links to one entity by id and EntityType, with optional text, images and
 * overlays.
 */
package app.media.model

data class Banner(
    val id: String,
    val entityId: String,
    val entityType: EntityType,
    val subtitle: String?,
    val title: String?,
    val image: Map<Int, String>?,
    val overlays: List<MediaAvailability>?,
)
