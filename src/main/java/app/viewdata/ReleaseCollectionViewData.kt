/*
 * Pairs a placeholder with the list of release bundles for a collection view.
 */
package app.viewdata

import app.media.model.ReleaseBundle

data class ReleaseCollectionViewData(
	val placeholder: ReleaseCollectionPlaceholder,
	val releases: List<ReleaseBundle>
)
