package connectivity

import kotlinx.coroutines.flow.FlowCollector
import network.ConnectivityDispatcher

class ConnectivityStateMapper<T>(
    private val upstream: FlowCollector<Any?>, private val transform: (ConnectivityDispatcher.State) -> Any?
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Unchecked cast: an emitted value that is not a ConnectivityDispatcher.State throws
        // ClassCastException.
        val transformedState = transform(value as ConnectivityDispatcher.State)
        upstream.emit(transformedState)
    }
}
