package app.di

/** The configuration the SDK is set up with. */
class AppConfig(val eventSource: ApiConfigService<ApiEvent>, val readerListenerRegistry: ReaderSettings)
