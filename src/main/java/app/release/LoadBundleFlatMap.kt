/*
 * Builds the live data stream for one release bundle and forwards it to the given collector. For
 * each optional part, an option flag chooses between a real source flow and a constant
 * flowOf(null). Many of the real sources are re-subscribed per user id through flatMapLatest. All
 * sources go into a key-ordered map that CombinedReleaseFlow joins and casts by key, and a null
 * release yields a null emission instead.
 */
package app.release

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.transformLatest

open class LoadBundleFlatMap(
    private val repository: BeatReleaseRepository,
    private val userId: Flow<String?>,
    private val options: BundleOptions,
    private val collector: FlowCollector<ReleaseBundle?>,
    private val release: ReleaseEntity?,
) {
    open suspend fun invoke() {
        val flow = if (release == null) {
            flowOf(null)
        } else {
            val local = repository.dataSources
            val releaseId = release.releaseId
            // flatMapLatest cancels the previous user's progress query whenever userId emits, so
            // only the current user's records reach the bundle. The user id is passed to the DAO
            // even when it is null.
            val trackProgress = when {
                options.includeTrackProgress -> userId.flatMapLatest {
                    local.trackDao.observeTrackProgress(it, releaseId)
                }
                else -> flowOf(null)
            }
            val downloadStatus = if (options.includeDownloadStatus) {
                repository.cache.observeDownloadStatus(userId, releaseId)
            } else {
                flowOf(null)
            }

            val activeDownloadsProgress = if (options.includeActiveDownloadsProgress) {
                // Picks this release's entry from the map of all active download progress, giving
                // null when the map has no entry for it.
                repository.downloadProgressDispatcher.activeDownloadsProgress().map { it[releaseId] }
            } else {
                flowOf(null)
            }

            // With no user, finished emits false, so the release is left out of the finished list.
            // Price emits an empty list, so the bundle gets an empty price entry. Disabled options
            // emit null instead.
            val finishedStatus = if (options.includeFinishedStatus) {
                userId.flatMapLatest { currentUserId ->
                    if (currentUserId == null) flowOf(false) else local.releaseDao.observeFinished(currentUserId, releaseId)
                }
            } else {
                flowOf(null)
            }
            val price = if (options.includePrice) {
                userId.flatMapLatest { currentUserId ->
                    if (currentUserId == null) flowOf(emptyList<PriceRecord>()) else local.releaseDao.observePrices(currentUserId, releaseId)
                }
            } else {
                flowOf(null)
            }
            val rating = when {
                options.includeRating -> local.playbackDao.getRating(releaseId)
                else -> flowOf(null)
            }
            val wishlistStatus = when {
                options.includeWishlistStatus -> userId.flatMapLatest { currentUserId ->
                    if (currentUserId == null) flowOf(false) else local.wishlistDao.observeWishlistStatus(currentUserId, releaseId)
                }
                else -> flowOf(null)
            }
            val favoriteStatus = when {
                // transformLatest restarts loadFavoriteStatus on every user change, with false
                // emitted whenever the user id is null.
                options.includeFavoriteStatus -> userId.transformLatest<String?, Boolean> {
                    loadFavoriteStatus(false, local, releaseId, it)
                }
                else -> flowOf(null)
            }
            val genre = if (options.includeGenre) {
                // Grouping by releaseId yields the per-release map shape that the mapping
                // container expects.
                local.seriesDao.observeGenres(releaseId).mapLatest { genres -> genres.groupBy { it.releaseId } }
            } else {
                flowOf(null)
            }
            val externalId = when {
                options.includeExternalId -> local.releaseRecordDao.observeExternalIds(releaseId).mapLatest { ids -> ids.groupBy { it.releaseId } }
                else -> flowOf(null)
            }
            val releaseFeatures = when {
                options.includeReleaseFeatures -> userId.flatMapLatest { local.borrowDao.observeFeatures(it, releaseId) }
                else -> flowOf(null)
            }
            val technicalProtections = when {
                options.includeTechnicalProtection -> local.wishlistDao.observeTechnicalProtections(releaseId)
                    .map { protections -> protections.map { it.toTechnicalProtection() } }
                else -> flowOf(null)
            }
            // linkedMapOf keeps insertion order, and CombinedReleaseFlow pairs combined values
            // with keys by position, so the array built from the values must keep this order. The
            // keys must also match the strings that CombinedReleaseFlow reads.
            val flowsByKey = linkedMapOf<String, Flow<Any?>>(
                "image" to local.releaseQueries.observeImages(releaseId, EntityType.RELEASE).mapLatest { images -> images.groupBy { it.entityId } },
                "actor" to local.artistDao.observeActors(releaseId).mapLatest { actors -> actors.groupBy { it.releaseId } },
                "track_progress" to trackProgress,
                "download_status" to downloadStatus,
                "active_downloads_progress" to activeDownloadsProgress,
                "finished_status" to finishedStatus,
                "price" to price,
                "rating" to rating,
                "wishlist_status" to wishlistStatus,
                "genre" to genre,
                "external_id" to externalId,
                "release_features" to releaseFeatures,
                "favorite_status" to favoriteStatus,
                "technical_protection" to technicalProtections,
            )
            CombinedReleaseFlow(
                flows = flowsByKey.values.toList().toTypedArray(),
                repository = repository,
                flowsByKey = flowsByKey,
                release = release,
                options = options,
            )
        }
        // When the release is null, this emits a single null bundle.
        collector.emitAll(flow)
    }
}
