/*
 * Acts as a flatMap step over nullable series entities. A null entity yields a flow with a single
 * null. Otherwise the series entry observed from the DAO is grouped by images and combined with
 * the entity through MappedReleaseFlow.
 */
package app.release

import app.database.entity.SeriesEntity
import app.media.model.EntityType
import app.series.SeriesImagesGroupingLambda
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.mapLatest

internal class LoadNextReleaseFlatMap(
    private val repository: BeatReleaseRepository,
    private val seriesId: String
) : suspend (FlowCollector<Any?>, SeriesEntity?) -> Unit {

    override suspend fun invoke(collector: FlowCollector<Any?>, series: SeriesEntity?) {
        if (series == null) {
            collector.emitAll(flowOf(null))
        } else {
            // mapLatest cancels a grouping still in progress when the DAO emits a newer entry.
            val seriesFlow = repository.seriesSource.dao
                .observeSeriesEntry(seriesId, EntityType.SERIES)
                .mapLatest(SeriesImagesGroupingLambda)
            collector.emitAll(MappedReleaseFlow(seriesFlow, series))
        }
    }
}
