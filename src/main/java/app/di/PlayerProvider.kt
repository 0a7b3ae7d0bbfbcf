/*
 * A Dagger factory that hands out the engine player named in the report broker's configuration,
 * asking the configuration provider on each get.
 */
package app.di

import app.report.ReportPlayerBrokerConfiguration
import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider
import player.engine.Player

/** The player the report broker's configuration names. */
class PlayerProvider(private val configProvider: Provider<ReportPlayerBrokerConfiguration>) : Factory<Player> {
    override fun get(): Player {
        val player = configProvider.get().playerEngine
        // A null player throws here instead of reaching the code that injects it.
        Preconditions.checkNotNullFromProvides(player)
        return player
    }
}
