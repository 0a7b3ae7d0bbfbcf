package app.di2

import dagger.internal.Preconditions
import config.PlayerConfig
import javax.inject.Provider
import player.engine.PlaybackEngineItem
import dagger.internal.Factory
import app.intent.IntentFactory
import source.ItemSource

class ClientProvider(
    private val module: IntentFactory,
    private val configProvider: Provider<PlayerConfig>,
) : Factory<ItemSource<PlaybackEngineItem>> {
    /**
     * Config is fetched on each call; items must be non-null, which
     * Preconditions.checkNotNullFromProvides guards before returning.
     */
    override fun get(): ItemSource<PlaybackEngineItem> {
        val engine = configProvider.get()
        val items = engine.items
        Preconditions.checkNotNullFromProvides(items)
        return items
    }
}
