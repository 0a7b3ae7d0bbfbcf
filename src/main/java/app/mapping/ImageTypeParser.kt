/*
 * Parses a browse item type string into BrowseItemType; matching is exact and case-sensitive, so
 * "Tag", null or any unlisted string gives null.
 */
package app.mapping

import app.media.model.BrowseItemType

object ImageTypeParser : (String?) -> BrowseItemType? {
    override fun invoke(type: String?): BrowseItemType? {
        return when (type) {
            "image_large" -> BrowseItemType.IMAGE_LARGE
            "image_small" -> BrowseItemType.IMAGE_SMALL
            "image_profile" -> BrowseItemType.IMAGE_PROFILE
            "tag" -> BrowseItemType.TAG
            "image_medium" -> BrowseItemType.IMAGE_MEDIUM
            else -> null
        }
    }
}
