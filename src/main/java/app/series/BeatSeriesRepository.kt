package app.series

import app.database.entity.SeriesEntity
import app.media.model.Series
import app.media.model.SeriesBundle
import app.result.Result
import app.result.toUnitResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.transformLatest

class BeatSeriesRepository(
    val localDataSource: SeriesLocalDataSource,
    val remoteDataSource: SeriesRemoteDataSource
) {
    suspend fun fetchSeries(name: String): Result<Unit> {
        val result = remoteDataSource.fetchSeries(name)
        // Only a successful response is stored locally
        if (result is Result.Success) {
            localDataSource.persistSeries(result.data)
        }
        // Callers learn only success or failure; the fetched series itself is not handed back.
        return result.toUnitResult()
    }

    /**
     * The stored series with its images, null while it is not stored. transformLatest drops the
     * image lookup of an older row when a newer one arrives.
     */
    @Suppress("UNCHECKED_CAST")
    fun loadSeries(seriesId: String): Flow<Series?> =
        (localDataSource.seriesDao.observeSeries(seriesId) as Flow<SeriesEntity?>)
            .distinctUntilChanged()
            .transformLatest(LoadSeriesFlatMap(this, seriesId))

    /**
     * The series [releaseId] belongs to, with its releases in series order, their covers, credits
     * and [userId]'s finished marks; null while the release names no stored series.
     */
    @Suppress("UNCHECKED_CAST")
    fun loadSeriesBundle(releaseId: String, userId: Flow<String?>): Flow<SeriesBundle?> =
        (localDataSource.seriesDao.observeSeriesForRelease(releaseId) as Flow<SeriesEntity?>)
            .distinctUntilChanged()
            .transformLatest(LoadSeriesBundleFlatMap(this, releaseId, userId)) as Flow<SeriesBundle?>
}
