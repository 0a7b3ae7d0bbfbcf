package app.media.model

/**
 * The display style of a browse section, parsed from the layout's style string. The order is the
 * Browse adapter's view types (0 to 4).
 */
enum class BrowseItemType { IMAGE_LARGE, IMAGE_MEDIUM, IMAGE_SMALL, TAG, IMAGE_PROFILE }
