package app.media.model

/**
 * A stored layout section read back: its id and name, its display style, where its header leads,
 * and its items.
 */
data class BrowseItem(
    val id: String,
    val name: String,
    val type: BrowseItemType?,
    val link: BrowseItemLink?,
    val items: List<Any>,
)
