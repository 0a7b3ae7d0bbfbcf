package app.di

class ApiConfigServiceProvider(val module: FlowObserver, val configProvider: C7.a_2<AppConfig>) : w7.d_2<ApiConfigService<ApiEvent>> {

    /**
     * @return ApiConfigService instance.
     */
    override fun get(): ApiConfigService<ApiEvent> {
        // Each call reads the config again and returns its event source after passing it to
        // X3.b_2.c.
        val config = configProvider.get()
        val eventSource = config.eventSource
        X3.b_2.c(eventSource)
        return eventSource
    }
}
