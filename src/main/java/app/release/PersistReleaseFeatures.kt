/*
 * Saves a release's feature data, and for finished features also records or removes their
 * wishlist, favorite and finished entries. The first call to updateReleaseFeatures always runs.
 * The per-feature step runs only when albumId is non-null and finished is not empty. In that step,
 * each selected feature is mapped to a ReleaseFeature, and its subtype picks the pair of DAO
 * callbacks given to dispatchByFlag.
 */
package app.release

import app.database.entity.FinishedReleaseEntity
import app.database.entity.WishlistReleaseEntity
import app.mapping.featureMapper
import app.mapping.releaseFeaturesMapper
import app.media.model.ReleaseFeature
import no.rensavo.data.common.model.dto.FeatureDto

/**
 * Persists the feature data of a release locally.
 */
internal suspend fun persistReleaseFeatures(
    source: ReleaseLocalDataSource,
    albumId: String?,
    wishlists: List<String>,
    features: List<FeatureDto>,
    favorites: List<String>,
    finished: List<String>,
) {
    // This runs even when albumId is null, so featureMapper also receives null.
    source.borrowDao.updateReleaseFeatures(
        albumId = albumId,
        wishlists = wishlists,
        features = features.map(featureMapper(albumId)),
        favorites = favorites,
    )

    // Past this return, albumId is smart-cast to String for dispatchByFlag and the callbacks.
    if (albumId == null) return

    val mapper = releaseFeaturesMapper()

    if (finished.isNotEmpty()) {
        // Only features whose id is listed in finished are processed. For example, with finished
        // ["a"] and feature ids a and b, only a is kept.
        val finishedFeatures = features.filter { it.id in finished }

        // Persist or remove the wishlist, favorite and finished entries of the selected features.
        finishedFeatures.asSequence().map(mapper).forEach {
            // Each branch passes dispatchByFlag a positive and a negative callback, and it decides
            // which one runs. Any other ReleaseFeature subtype is ignored.
            when (it) {
                is ReleaseFeature.Wishlisting -> source.dispatchByFlag(it, albumId,
                    onPositive = { id, value ->
                        source.releaseDao.syncAlbums(
                            listOf(WishlistReleaseEntity(id, value))
                        )
                    },
                    onNegative = { id, value -> source.releaseDao.moveItems(id, value) },
                )
                is ReleaseFeature.Favoriting -> source.dispatchByFlag(it, albumId,
                    onPositive = { id, value -> source.persistFavoriteRelease(id, value) },
                    onNegative = { id, value -> source.releaseDao.unlockItem(id, value) },
                )
                is ReleaseFeature.Finishing -> source.dispatchByFlag(it, albumId,
                    onPositive = { id, value ->
                        source.releaseDao.pushChangeSet(listOf(FinishedReleaseEntity(id, value)))
                    },
                    onNegative = { id, value -> source.releaseDao.renameFolder(id, value) },
                )
                else -> {}
            }
        }
    }
}
