package app.di

import app.release.TrackRatings

class ConfigSettingsProvider(val settingsModule: TrackRatings, configProvider: ConfigProvider) : w7.d_2<ReaderSettings> {

    /**
     * The ConfigProvider argument is stored as a C7.a_2<AppConfig>, so it must be one.
     */
    val configProvider: C7.a_2<AppConfig> = configProvider

    /**
     * @return ReaderSettings instance.
     */
    override fun get(): ReaderSettings {
        val config = configProvider.get()
        val settings = config.readerListenerRegistry
        X3.b_2.c(settings)
        return settings
    }
}
