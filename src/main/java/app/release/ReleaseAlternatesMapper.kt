package app.release

import kotlinx.coroutines.flow.FlowCollector

/** MappedFlow's collector for its case 0: emits each value through [transform], as connectivity.ConnectivityStateMapper does. */
class ReleaseAlternatesMapper<T>(
    private val downstream: FlowCollector<Any?>, private val transform: (T) -> Any?
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        downstream.emit(transform(value))
    }
}
