package app.series

import app.result.Result
import app.result.toUnitResult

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
}
