/*
 * Maps each publication state from upstream to its tag's releaseId, emitting null when the state,
 * its tag or the id is null; nothing is filtered out.
 */
package app.reader

import app.media.model.PublicationState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TitleFlow(
    private val upstream: Flow<PublicationState?>,
) : Flow<String?> {
    override suspend fun collect(collector: FlowCollector<String?>) {
        upstream.collect(
            TitleCollector(
                upstream = collector,
            )
        )
    }

    private class TitleCollector(
        private val upstream: FlowCollector<String?>,
    ) : FlowCollector<PublicationState?> {
        override suspend fun emit(value: PublicationState?) {
            // Equal ids are emitted again each time; no deduplication happens here.
            upstream.emit(
                value = value
                    ?.tag
                    ?.releaseId,
            )
        }
    }
}
