package connectivity

import kotlinx.coroutines.flow.FlowCollector
import app.media.model.ConnectionState

class ConnectivityStateMapper<T>(
    private val upstream: FlowCollector<Any?>, private val transform: (ConnectionState) -> Any?
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Unchecked cast: an emitted value that is not a ConnectionState throws
        // ClassCastException.
        val transformedState = transform(value as ConnectionState)
        upstream.emit(transformedState)
    }
}
