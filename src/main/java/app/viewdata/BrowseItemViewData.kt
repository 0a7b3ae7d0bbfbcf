/*
 * Describes one browse entry with optional texts, a required link and banner id, and an optional
 * Int-keyed image map and availability overlays.
 */
package app.viewdata

import app.media.model.BrowseItemLink
import app.media.model.MediaAvailability

data class BrowseItemViewData(
	val title: String?,
	val subtitle: String?,
	val link: BrowseItemLink,
	val image: Map<Int, String>?,
	val bannerId: String,
	val overlays: List<MediaAvailability>?
)
