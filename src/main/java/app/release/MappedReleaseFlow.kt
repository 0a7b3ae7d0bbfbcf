package app.release

import app.database.entity.SeriesEntity
import app.mapping.AccessEntryFactory
import app.media.model.Series
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class MappedReleaseFlow(
    private val upstream: Flow<Map<*, *>>,
    private val mapper: SeriesEntity
) : Flow<Series> {

    override suspend fun collect(collector: FlowCollector<Series>) {
        // Each upstream map becomes one Series built with the same fixed entity, emitted in
        // upstream order.
        upstream.collect { status ->
            collector.emit(
                AccessEntryFactory.seriesMapper.transform(
                    mapper,
                    status
                )
            )
        }
    }
}
