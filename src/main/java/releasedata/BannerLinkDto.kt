/*
 * Pairs an entity's id with its type string, both required.
 */
package releasedata

data class BannerLinkDto(
    val entityId: String,
    val entityType: String
)
