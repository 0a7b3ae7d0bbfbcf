package app.media.model

/**
 * One section of the home layout: a banner group shown in the layout's style. The link, when
 * set, is where the section's header leads.
 */
data class BrowseSection(
    val id: String,
    val title: String?,
    val type: BrowseItemType?,
    val link: BrowseItemLink?,
    val items: List<Banner>,
)
