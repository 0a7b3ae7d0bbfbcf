/*
 * Holds a browse screen's content as an ordered list of sections.
 */
package app.viewdata

data class BrowseContentViewData(
	val sections: List<BrowseSectionViewData>
)
