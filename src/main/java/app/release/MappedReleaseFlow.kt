/*
 * Adapts a flow of string-keyed image lists into a flow of Series. Each upstream emission is
 * passed, together with the fixed SeriesEntity, through AccessEntryFactory.seriesDetailMapper, and
 * the result is emitted downstream in the same order.
 */
package app.release

import app.database.entity.ImageEntity
import app.database.entity.SeriesEntity
import app.mapping.AccessEntryFactory
import app.media.model.Series
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class MappedReleaseFlow(
    private val upstream: Flow<Map<String, List<ImageEntity>>>,
    private val mapper: SeriesEntity
) : Flow<Series> {

    override suspend fun collect(collector: FlowCollector<Series>) {
        upstream.collect { status ->
            collector.emit(
                AccessEntryFactory.seriesDetailMapper.transform(
                    mapper,
                    status
                )
            )
        }
    }
}
