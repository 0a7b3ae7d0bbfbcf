/*
 * Forwards only CREDENTIAL_REFRESH_ERROR to the wrapped collector and silently drops every other
 * value.
 */
package app.root

import app.media.model.ApiClientEvent
import kotlinx.coroutines.flow.FlowCollector

class SessionErrorFilter<T>(
    private val collector: FlowCollector<T>
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        when (value) {
            ApiClientEvent.CREDENTIAL_REFRESH_ERROR -> collector.emit(value)
        }
    }
}
