package app.di2

import checks.Checks
import config.PlayerConfig
import deferred.LazyProvider
import engine.PlaybackEngineItem
import inject.Provider
import modules.IntentFactory
import source.ItemSource

class ClientProvider(
    private val module: IntentFactory,
    private val configProvider: LazyProvider<PlayerConfig>,
) : Provider<ItemSource<PlaybackEngineItem>> {
    /**
     * Config is fetched on each call; items must be non-null, which Checks.checkNotNull guards
     * before returning.
     */
    override fun get(): ItemSource<PlaybackEngineItem> {
        val engine = configProvider.get()
        val items = engine.items
        Checks.checkNotNull(items)
        return items
    }
}
