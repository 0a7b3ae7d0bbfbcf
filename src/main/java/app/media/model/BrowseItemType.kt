package app.media.model

/**
 * The display style of a browse section, parsed from the layout's style string.
 */
enum class BrowseItemType { IMAGE_LARGE, IMAGE_MEDIUM, IMAGE_SMALL, IMAGE_PROFILE, TAG }
