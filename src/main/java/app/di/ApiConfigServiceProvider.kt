package app.di

import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider

class ApiConfigServiceProvider(val module: FlowObserver, val configProvider: Provider<AppConfig>) : Factory<ApiConfigService<ApiEvent>> {

    /**
     * @return ApiConfigService instance.
     */
    override fun get(): ApiConfigService<ApiEvent> {
        // Each call reads the config again and returns its event source after checking it is not
        // null.
        val config = configProvider.get()
        val eventSource = config.eventSource
        Preconditions.checkNotNullFromProvides(eventSource)
        return eventSource
    }
}
