package app.di2

import dagger.internal.Preconditions
import config.PlayerConfig
import javax.inject.Provider
import dagger.internal.Factory
import player.engine.Player
import app.support.LazyStrings

class ServiceProvider(
    private val module: LazyStrings,
    configFactory: ConfigProvider,
) : Factory<Player> {
    /**
     * Only the raw Provider type is checked here; any other ConfigProvider throws
     * ClassCastException at construction.
     */
    private val configProvider = configFactory as Provider<PlayerConfig>

    override fun get(): Player {
        val config = configProvider.get()
        val player = config.player
        Preconditions.checkNotNullFromProvides(player)
        return player
    }
}
