/*
 * Builds, for one list of releases, an observable source for each kind of related data and emits
 * whatever the combined bundle flow produces. Any source switched off in LoadFlags becomes
 * flowOf(null), so the combined key set and its order never change. Sources that depend on the
 * user are restarted on each userId emission, and the previous query is dropped. An empty release
 * list skips all queries.
 */
package app.release

import app.db.ChunkedQueryFlow
import app.release2.LoadFlags
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.transformLatest

@OptIn(ExperimentalCoroutinesApi::class)
class BundleLoadFlow(
    private val repository: BeatReleaseRepository,
    private val userId: Flow<String?>,
    private val loadFlags: LoadFlags,
) {

    suspend fun collect(collector: FlowCollector<Any?>, value: List<ReleaseEntity>) {
        val result: Flow<Any?> = if (value.isEmpty()) {
            // With no releases, a single empty list is emitted and no data source is queried.
            flowOf(emptyList<Any?>())
        } else {
            val releaseIds = value.map { it.releaseId }
            val localSource = repository.localSource
            val imageFlow = localSource.observeImages(releaseIds)
            // More than 500 ids are queried in chunks of 500 whose results are combined
            val actorDao = localSource.artistDao
            // For example, 1,200 ids are split into three queries of 500, 500 and 200 ids.
            val actorQueryFlow = if (releaseIds.size > 500) {
                ChunkedQueryFlow(releaseIds.chunked(500).map { actorDao.observeActors(it) }.toTypedArray())
            } else {
                actorDao.observeActors(releaseIds)
            }
            // Actors are grouped by releaseId into the map shape that the "actor" key is read as.
            // mapLatest abandons an unfinished grouping when a newer result arrives.
            val actorFlow = actorQueryFlow.mapLatest { actors -> actors.groupBy { it.releaseId } }
            val trackPositionFlow = if (loadFlags.loadTrackProgress) {
                // When userId changes, the previous user's progress query is cancelled. A null
                // user gives an empty map rather than null, so progress summaries are still built,
                // just with no entries.
                userId.flatMapLatest { id ->
                    if (id != null) {
                        localSource.observeTrackProgress(id, releaseIds)
                    } else {
                        flowOf(emptyMap<String, List<TrackProgressEntity>>())
                    }
                }
            } else {
                flowOf(null)
            }
            val downloadStatusFlow = if (loadFlags.loadDownloadStatus) {
                repository.downloadProgressDispatcher.observe(userId, releaseIds)
            } else {
                flowOf(null)
            }
            val activeDownloadFlow = if (loadFlags.loadActiveDownloads) {
                repository.cache.observeActive()
            } else {
                flowOf(null)
            }
            val finishedStatusFlow = if (loadFlags.loadFinishedStatus) {
                localSource.observeFinished(userId, releaseIds)
            } else {
                flowOf(null)
            }
            val priceFlow = if (loadFlags.loadPrice) {
                val trackDao = localSource.trackDao
                val priceQueryFlow = if (releaseIds.size > 500) {
                    ChunkedQueryFlow(releaseIds.chunked(500).map { trackDao.observePrices(it) }.toTypedArray())
                } else {
                    trackDao.observePrices(releaseIds)
                }
                // associate keeps only the last price seen for a duplicated releaseId.
                priceQueryFlow.mapLatest { prices -> prices.associate { it.releaseId to it.price } }
            } else {
                flowOf(null)
            }
            val ratingFlow = if (loadFlags.loadRating) {
                val ratingDao = localSource.ratingDao
                val ratingQueryFlow = if (releaseIds.size > 500) {
                    ChunkedQueryFlow(releaseIds.chunked(500).map { ratingDao.observeRatings(it) }.toTypedArray())
                } else {
                    ratingDao.observeRatings(releaseIds)
                }
                // As with prices, only the last rating per duplicated releaseId is kept.
                ratingQueryFlow.mapLatest { ratings -> ratings.associate { it.releaseId to it.rating } }
            } else {
                flowOf(null)
            }
            val releaseFeaturesFlow = if (loadFlags.loadReleaseFeatures) {
                // Each new userId, including null, cancels the previous feature collection and
                // starts a new one for the same release ids.
                userId.transformLatest<String?, Any?> { id ->
                    ReleaseFeaturesFlow(localSource, releaseIds).collect(this, id)
                }
            } else {
                flowOf(null)
            }
            // These key strings must match the ones BundleCombineFunction reads. linkedMapOf keeps
            // insertion order, so values() lines up with the keys when they are zipped.
            val flowsByKey = linkedMapOf<String, Flow<Any?>>(
                "image" to imageFlow,
                "actor" to actorFlow,
                "track_progress" to trackPositionFlow,
                "download_status" to downloadStatusFlow,
                "active_downloads_progress" to activeDownloadFlow,
                "finished_status" to finishedStatusFlow,
                "price" to priceFlow,
                "rating" to ratingFlow,
                "release_features" to releaseFeaturesFlow,
            )
            FlaggedBundleFlow(
                BundleCombinedFlow(
                    flows = flowsByKey.values.toTypedArray(),
                    repository = repository,
                    flowsByKey = flowsByKey,
                    releases = value,
                    loadFlags = loadFlags
                ),
                loadFlags
            )
        }
        // emitAll keeps forwarding until the result flow completes, so this call suspends for as
        // long as the sources keep emitting.
        collector.emitAll(result)
    }
}
