package api

import app.media.model.ApiClientEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

/** Passes the API client's events on to whoever watches [events] (RootViewModel). */
class ApiClientEventsDispatcher {
    private val flow = MutableSharedFlow<ApiClientEvent>(extraBufferCapacity = 8)

    val events: Flow<ApiClientEvent> get() = flow

    fun dispatch(event: ApiClientEvent) {
        flow.tryEmit(event)
    }
}
