package app.viewdata

import app.media.model.ReleaseBundle

/**
 * One section of the release details page; sections are shown by ascending [order].
 */
data class ReleaseDetailsSectionViewData(
    val title: String,
    val order: Int,
    val releases: List<ReleaseBundle>,
)
