/*
 * Groups browse items under an optional title, display style and link; only the item list is
 * required.
 */
package app.viewdata

import app.media.model.BrowseItemType
import app.media.model.BrowseItemLink

data class BrowseSectionViewData(
	val title: String?,
	val style: BrowseItemType?,
	val items: List<BrowseItemViewData>,
	val link: BrowseItemLink?
)
