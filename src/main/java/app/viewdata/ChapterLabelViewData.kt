package app.viewdata

/**
 * The reader's page slider: the last page index, the current one, the read ratio and its label.
 */
data class ChapterLabelViewData(
	val lastPageIndex: Int,
	val currentPageIndex: Int,
	val ratio: Float,
	val label: String,
	val searching: Boolean,
)
