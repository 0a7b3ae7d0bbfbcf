package player.engine

import player.PlayerConfiguration

/**
 * Lazy log message, built only when invoked, using the config's toString.
 */
internal class PlayerInitLog(private val playerConfig: PlayerConfiguration) : () -> Any? {
    override fun invoke(): Any? = "Initializing PlayerEngine with config: $playerConfig"
}
