/*
 * A factory whose get() returns one of two values, chosen by the constructor that built it. Kind 0
 * builds a new PlaybackReporter from the player and report-configuration providers. Kind 1 returns
 * the items of the ReportHolder that its source yields.
 */
package app.report2

import app.util.AppUtils
import app.di.PlayerProvider
import app.di.ReportConfigProvider
import app.factory.ValueFactory
import app.provider.LazyProvider
import app.registry.ReportHolder
import app.report.ReportPlayerBrokerConfiguration
import app.support.ReportModule
import player.engine.Player

class ReportServiceProvider : ValueFactory<Any> {

    val kind: Int

    val source: LazyProvider<*>

    val dependency: Any

    constructor(source: PlayerProvider, dependency: ReportConfigProvider) {
        this.kind = 0
        this.source = source
        this.dependency = dependency
    }

    /**
     * The casts assume the providers yield the expected types, and a mismatch throws
     * ClassCastException when get() runs; kind 0 creates a fresh reporter on every call.
     */
    override fun get(): Any {
        when (kind) {
            0 -> return PlaybackReporter(
                source.get() as Player,
                (dependency as LazyProvider<*>).get() as ReportPlayerBrokerConfiguration,
            )
            else -> {
                val holder = source.get() as ReportHolder
                val items = holder.items
                AppUtils.requireNonNull(items)
                return items
            }
        }
    }

    constructor(dependency: ReportModule, source: ValueFactory<*>) {
        this.kind = 1
        this.dependency = dependency
        this.source = source
    }
}
