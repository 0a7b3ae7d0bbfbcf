package app.di2

import checks.Checks
import config.PlayerConfig
import deferred.LazyProvider
import inject.Provider
import player.engine.Player
import resources.LazyStrings

class ServiceProvider(
    private val module: LazyStrings,
    configFactory: ConfigProvider,
) : Provider<Player> {
    /**
     * Only the raw LazyProvider type is checked here; any other ConfigProvider throws
     * ClassCastException at construction.
     */
    private val configProvider = configFactory as LazyProvider<PlayerConfig>

    override fun get(): Player {
        val config = configProvider.get()
        val player = config.player
        Checks.checkNotNull(player)
        return player
    }
}
