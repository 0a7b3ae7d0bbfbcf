/*
 * Builds the log line from the configuration's string form only when invoked.
 */
package player.engine

import player.PlayerEngineConfiguration

internal class PlayerInitLog(private val playerConfig: PlayerEngineConfiguration) : () -> String {
    override fun invoke(): String = "Initializing PlayerEngine with config: $playerConfig"
}
