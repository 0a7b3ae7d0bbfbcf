package app.viewdata

import app.media.model.Biography
import app.media.model.ReleaseBundle

/**
 * The placeholder always travels together with the release list.
 */
data class ReleaseCollectionViewData(
	val placeholder: Biography,
	val releases: List<ReleaseBundle>
)
