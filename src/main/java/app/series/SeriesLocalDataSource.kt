package app.series

import androidx.room.withTransaction
import app.data.dao.ActorDao
import app.data.dao.ImageDao2
import app.data.dao.SeriesDao
import app.database.entity.ImageEntity
import app.database.entity.SeriesEntity
import app.media.model.EntityType
import app.runtime2.WidthFilter
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import no.rensavo.data.common.db.BeatDatabase
import no.rensavo.data.common.model.dto.SeriesDto

class SeriesLocalDataSource(val database: BeatDatabase) {
    val seriesDao: SeriesDao = database.seriesDao()
    // The release DAO: the series' releases and finished ids are read through their release rows.
    val seriesEntityDao: app.data.dao.ApiClient = database.apiClient()
    val seriesRelationDao: ImageDao2 = database.imageDao()
    val seriesKeyDao: ActorDao = database.actorDao()

    suspend fun persistSeries(series: SeriesDto) {
        // One transaction, so readers never see the series row without its images, and a failure
        // rolls both back.
        database.withTransaction {
            val entity = SeriesEntity(series.id, series.name, series.description)
            seriesDao.insert(entity)
            val seriesId = series.id
            val type = EntityType.SERIES
            // Images are owned by the series id with type SERIES, the same key pair
            // LoadSeriesFlatMap observes them by. Keys are widths in the API's form ("w200"), read
            // by WidthFilter.
            val images = WidthFilter().filterWidths(series.image.orEmpty()).map { (width, url) ->
                ImageEntity(seriesId, type, width, url)
            }
            seriesRelationDao.replaceImages(seriesId, type, images)
        }
    }

    // Falls back to an empty list while no user is signed in
    fun loadSeriesFinishedReleasesIdsByReleaseId(releaseId: String, userId: Flow<String?>) =
        userId.flatMapLatest { id ->
            if (id != null) seriesEntityDao.findFileByName(releaseId, id) else flowOf(emptyList())
        }
}
