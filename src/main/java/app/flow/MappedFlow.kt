package app.flow

import app.media.model.ConnectionState
import connectivity.ConnectivityStateMapper
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes each value of [upstream] through [transform] as it is collected. [kind] names the mapping
 * as in TransformingFlow; 1, connectivity states through ConnectivityStateMapper, is the one in use.
 */
class MappedFlow<T>(
    private val upstream: Flow<T>,
    private val transform: (ConnectionState) -> Any?,
    val kind: Int,
) : Flow<Any?> {

    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect(ConnectivityStateMapper(collector, transform))
    }
}
