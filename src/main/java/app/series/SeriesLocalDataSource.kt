package app.series

import androidx.room.withTransaction
import app.data.dao.SeriesDao
import app.data.dao.SeriesEntityDao
import app.data.dao.SeriesImagesDao
import app.data.dao.SeriesKeysDao
import app.mapping.ImageOwner
import app.mapping.imagesMapper
import app.mapping.seriesEntityMapper
import app.media.model.EntityType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import no.rensavo.data.common.db.BeatDatabase
import no.rensavo.data.common.model.dto.SeriesDto

class SeriesLocalDataSource(val database: BeatDatabase) {
    val seriesDao: SeriesDao = database.seriesDao()
    val seriesEntityDao: SeriesEntityDao = database.seriesEntityDao()
    val seriesRelationDao: SeriesImagesDao = database.seriesImagesDao()
    val seriesKeyDao: SeriesKeysDao = database.seriesKeysDao()

    suspend fun persistSeries(series: SeriesDto) {
        // One transaction, so readers never see the series row without its images, and a failure
        // rolls both back.
        database.withTransaction {
            seriesEntityDao.insert(seriesEntityMapper.transform(series))
            val seriesId = series.id
            val type = EntityType.SERIES
            // Images are owned by the series id with type SERIES, the same key pair
            // LoadSeriesFlatMap observes them by.
            val images = imagesMapper.transform(series.images, ImageOwner(seriesId, type))
            seriesRelationDao.replaceImages(seriesId, type, images)
        }
    }

    // Falls back to an empty list while no user is signed in
    fun loadSeriesFinishedReleasesIdsByReleaseId(releaseId: String, userId: Flow<String?>) =
        userId.flatMapLatest { id ->
            if (id != null) seriesDao.findFileByName(releaseId, id) else flowOf(emptyList())
        }
}
