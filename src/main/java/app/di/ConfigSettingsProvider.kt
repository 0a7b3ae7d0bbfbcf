package app.di

import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider
import app.release.TrackRatings

class ConfigSettingsProvider(val settingsModule: TrackRatings, configProvider: ConfigProvider) : Factory<ReaderSettings> {

    /**
     * The ConfigProvider argument is stored as a Provider<AppConfig>, so it must be one.
     */
    val configProvider: Provider<AppConfig> = configProvider

    /**
     * @return ReaderSettings instance.
     */
    override fun get(): ReaderSettings {
        val config = configProvider.get()
        val settings = config.readerListenerRegistry
        Preconditions.checkNotNullFromProvides(settings)
        return settings
    }
}
