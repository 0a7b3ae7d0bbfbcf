/*
 * Turns the latest values of several keyed source flows into a list of ReleaseBundle items for a
 * fixed list of releases. Whenever any source emits, the current value of every source is paired
 * back with its key. The image, actor, progress, download, price, rating and feature data are then
 * picked out by key and mapped, together with the releases, into bundles. The flows array and the
 * keys of flowsByKey must list the same flows in the same order, because values are matched to
 * keys by position.
 */
package app.release

import app.release2.LoadFlags
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine

class BundleCombinedFlow(
    private val flows: Array<Flow<Any?>>,
    private val repository: BeatReleaseRepository,
    private val flowsByKey: Map<String, Flow<Any?>>,
    private val releases: List<ReleaseEntity>,
    private val loadFlags: LoadFlags,
) : Flow<List<ReleaseBundle>> {

    override suspend fun collect(collector: FlowCollector<List<ReleaseBundle>>) {
        // combine emits nothing until every flow has produced at least one value. After that, a
        // single emission from any flow recomputes the whole bundle list from the latest values.
        combine(*flows) { values ->
            BundleCombineFunction(repository, flowsByKey, releases, loadFlags).invoke(values)
        }.collect(collector)
    }

    class BundleCombineFunction(
        private val repository: BeatReleaseRepository,
        private val flowsByKey: Map<String, Flow<Any?>>,
        private val releases: List<ReleaseEntity>,
        private val loadFlags: LoadFlags,
    ) {

        fun invoke(value: Array<Any?>): List<ReleaseBundle> {
            // Values are matched to keys by position, so this relies on the map iterating in the
            // same order as the flows array. If the two lengths differ, zip stops at the shorter
            // one and the keys beyond it are missing.
            val values = flowsByKey.keys.zip(value).toMap()
            // The image and actor entries are cast as non-null, while the other keys may hold null
            // when their load flag is off. release_features uses a safe cast, so a value of the
            // wrong type becomes null instead of throwing.
            val imageRecords = values["image"] as Map<String, List<ImageEntity>>
            val actorMapper = values["actor"] as Map<String, List<ReleaseActorRecord>>
            val trackPositionMapper = values["track_progress"] as Map<String, List<TrackProgressEntity>>?
            val progressSummaries = if (loadFlags.loadTrackProgress && trackPositionMapper != null) {
                // summarize runs once per release id over that release's progress entries; a
                // release whose summary is null ends up with null position and duration below.
                trackPositionMapper.mapValues { (_, value) -> repository.trackPositionDao.summarize(value) }
            } else {
                null
            }
            val positionProgress = if (loadFlags.loadTrackProgress && progressSummaries != null) {
                progressSummaries.mapValues { (_, value) -> value?.position }
            } else {
                null
            }
            val durationProgress = if (loadFlags.loadTrackProgress && progressSummaries != null) {
                progressSummaries.mapValues { (_, value) -> value?.duration }
            } else {
                null
            }
            // The reader ratio comes from the raw progress lists, not from the summaries. As a
            // result, it is present whenever progress loading is on and the map is non-null.
            val readerProgress = if (loadFlags.loadTrackProgress && trackPositionMapper != null) {
                trackPositionMapper.mapValues { (_, list) -> repository.trackRatings.findTrackRating(list)?.ratio }
            } else {
                null
            }
            val downloadProgress = values["download_status"] as Map<String, ReleaseDownloadStatus?>?
            val activeDownloads = values["active_downloads_progress"] as Map<String, List<ActiveDownloadEntity>>?
            val finishedIds = values["finished_status"] as List<String>?
            val prices = values["price"] as Map<String, LongRange?>?
            val ratings = values["rating"] as Map<String, Int?>?
            val releaseFeatures = values["release_features"] as? Map<String, String>
            return ListMapping(AccessEntryFactory.releaseMapper).invoke(
                releases,
                ReleaseEntityMappingContainer(
                    imageRecords,
                    actorMapper,
                    ratings,
                    positionProgress,
                    durationProgress,
                    downloadProgress,
                    activeDownloads,
                    finishedIds,
                    prices,
                    readerProgress,
                    releaseFeatures
                )
            )
        }
    }
}
