/*
 * Emits one Series per image map from the base flow, copying the id, name and description from the
 * fixed row, so only the images vary.
 */
package app.series

import app.database.entity.SeriesEntity
import app.media.model.Series
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MappedSeriesFlow(
    private val base: Flow<Map<Int, String>>,
    private val mapper: SeriesEntity
) : Flow<Series> {
    override suspend fun collect(collector: FlowCollector<Series>) {
        base.collect { images ->
            collector.emit(Series(mapper.seriesId, mapper.name, mapper.description, images))
        }
    }
}
