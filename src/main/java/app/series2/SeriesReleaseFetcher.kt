package app.series2

import app.media.model.PageMetadata
import app.media.model.ReleaseBundle
import app.release2.PaginatedReleasesInteractor
import app.result.Result
import app.series.BeatSeriesRepository
import kotlinx.coroutines.flow.Flow

/**
 * What the series page reads: the series from [store], its releases through the paged release
 * fetches.
 */
class SeriesReleaseFetcher(
    val store: BeatSeriesRepository,
    private val releases: PaginatedReleasesInteractor,
) {
    /** The releases the release page fetches stored. */
    fun observeReleases(): Flow<List<ReleaseBundle>> = releases.observeReleases()

    /** Fetches the first [limit] releases of the series [seriesId]. */
    suspend fun fetchSeriesReleases(seriesId: String, limit: Int): Result<PageMetadata> =
        releases.fetchSeriesReleasesPaginated(seriesId, 0, limit)
}
