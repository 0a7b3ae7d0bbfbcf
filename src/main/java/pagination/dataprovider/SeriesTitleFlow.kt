/*
 * Maps a stream of Series to their names: collecting SeriesTitleFlow collects upstream and
 * forwards each Series' name downstream, one string per Series, in the same order.
 */
package pagination.dataprovider

import app.media.model.Series
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SeriesTitleFlow(private val upstream: Flow<Series>) : Flow<String> {

    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect(SeriesTitleCollector(collector))
    }

    class SeriesTitleCollector(private val downstream: FlowCollector<String>) : FlowCollector<Series> {
        override suspend fun emit(value: Series) {
            downstream.emit(value.name)
        }
    }
}
