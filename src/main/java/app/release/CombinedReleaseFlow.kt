/*
 * Merges the latest value of each per-release source flow into one ReleaseBundle and emits a new
 * bundle whenever any source changes. The caller supplies the same flows twice: as an array for
 * combineTransform and as a key-ordered map. The code relies on the two orders matching so it can
 * pair each combined value with its key. Each value is then cast by key, and progress records are
 * mapped according to the release type. Everything is wrapped into a ReleaseEntityMappingContainer
 * keyed by the single release id before conversion.
 */
package app.release

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combineTransform

internal open class CombinedReleaseFlow(
    private val flows: Array<Flow<Any?>>,
    private val repository: BeatReleaseRepository,
    private val flowsByKey: Map<String, Flow<Any?>>,
    private val release: ReleaseEntity,
    private val options: BundleOptions,
) : Flow<ReleaseBundle> {

    override suspend fun collect(collector: FlowCollector<ReleaseBundle>) {
        // combineTransform runs the block only after every flow has emitted at least once, so a
        // source that has not yet emitted holds back all bundles.
        combineTransform(*flows) {
            // The combined values arrive in the same order as the keys
            val data = flowsByKey.keys.zip(it).toMap()
            // These two casts are non-nullable, so the image and actor sources must emit non-null
            // maps.
            @Suppress("UNCHECKED_CAST")
            val images = data["image"] as Map<String, List<ImageEntity>>
            @Suppress("UNCHECKED_CAST")
            val actors = data["actor"] as Map<String, List<ReleaseActorRecord>>
            @Suppress("UNCHECKED_CAST")
            val trackProgressRecords = data["track_progress"] as? List<TrackProgressEntity>
            val releaseId = release.releaseId
            val releaseType = release.type.toReleaseType()
            // Audio progress is mapped only for audio release types and ebook progress only for
            // E_BOOK. For any other type both stay null and no progress or statistics reach the
            // bundle.
            val audioProgress = if (releaseType in AUDIO_RELEASE_TYPES && trackProgressRecords != null) {
                repository.audioProgressMapper.map(trackProgressRecords)
            } else {
                null
            }
            val ebookProgress = if (releaseType == ReleaseType.E_BOOK && trackProgressRecords != null) {
                repository.ebookProgressMapper.map(trackProgressRecords)
            } else {
                null
            }
            // Each optional entry becomes a one-key map or one-element list under releaseId, or
            // null when its source emitted null or a value of another type. The finished, wishlist
            // and favorite flags add the id only when the value is exactly true. Track progress,
            // media progress and statistics also require includeTrackProgress.
            @Suppress("UNCHECKED_CAST")
            val mapping = ReleaseEntityMappingContainer(
                images = images,
                actors = actors,
                rating = (data["rating"] as? AggregatedRatingEntity)?.let { mapOf(releaseId to it) },
                trackProgress = if (options.includeTrackProgress && audioProgress != null) mapOf(releaseId to audioProgress.progress) else null,
                mediaProgress = if (options.includeTrackProgress && audioProgress != null) mapOf(releaseId to audioProgress.mediaProgress) else null,
                downloadStatus = (data["download_status"] as? DownloadStatus)?.let { mapOf(releaseId to it) },
                activeDownloadsProgress = (data["active_downloads_progress"] as? Int)?.let { mapOf(releaseId to it) },
                finished = if (data["finished_status"] == true) listOf(releaseId) else null,
                prices = (data["price"] as? List<PriceRecord>?)?.let { mapOf(releaseId to it) },
                wishlist = if (data["wishlist_status"] as? Boolean == true) listOf(releaseId) else null,
                libraryReleases = if (data["favorite_status"] as? Boolean == true) listOf(releaseId) else null,
                genres = data["genre"] as? Map<String, List<GenreEntity>?>,
                externalIds = data["external_id"] as? Map<String, List<ExternalIdRecord>>,
                statistics = if (options.includeTrackProgress && ebookProgress != null) mapOf(releaseId to ebookProgress.progress) else null,
                releaseFeatures = (data["release_features"] as? List<ReleaseFeatureRecord>)?.let { mapOf(releaseId to it) },
                technicalProtections = (data["technical_protection"] as? List<TechnicalProtection>)?.let { mapOf(releaseId to it) },
            )
            // One bundle is emitted per combined update, so every change in any source produces a
            // fresh bundle.
            val releaseBundle = release.toReleaseBundle(mapping)
            emit(releaseBundle)
        }.collect(collector)
    }
}
