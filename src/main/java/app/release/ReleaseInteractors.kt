package app.release

import app.media.model.SeriesBundle
import app.result.Result
import app.viewdata.ReleaseDetailsSectionViewData
import kotlinx.coroutines.flow.Flow

/**
 * What the release details page reads about a release besides the release itself.
 */
interface ReleaseInteractors {
    /** Fetches the release [releaseId] with what the signed-in user may do with it, and stores it. */
    suspend fun fetchRelease(releaseId: String): Result<Unit>

    /** The stored releases, read when the release can't be fetched. */
    val localSource: ReleaseLocalDataSource

    /** The series the release belongs to, with its releases; nothing while it has none. */
    fun observeSeries(releaseId: String): Flow<SeriesBundle>

    /** The sections (bookshelves, lists) the release is shown in, in any order. */
    fun observeSections(releaseId: String): Flow<List<ReleaseDetailsSectionViewData>>
}
