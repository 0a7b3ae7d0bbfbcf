/*
 * Maps one observed series row to a stream of Series objects for BeatSeriesRepository.loadSeries;
 * a null row gives a single null.
 */
package app.series

import app.database.entity.SeriesEntity
import app.media.model.EntityType
import app.media.model.Series
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.mapLatest

class LoadSeriesFlatMap(
    private val repository: BeatSeriesRepository,
    private val seriesId: String
) : suspend (FlowCollector<Series?>, SeriesEntity?) -> Unit {
    override suspend fun invoke(
        collector: FlowCollector<Series?>,
        entity: SeriesEntity?
    ) {
        // Without a stored series a single null is emitted
        val flow: Flow<Series?> = if (entity == null) {
            flowOf(null)
        } else {
            val images = repository.localDataSource.seriesRelationDao
                .observeImages(seriesId, EntityType.SERIES)
                .mapLatest { list -> list.associate { it.width to it.url } }
            // Each image list change re-emits the same row with new images.
            MappedSeriesFlow(images, entity)
        }
        collector.emitAll(flow)
    }
}
