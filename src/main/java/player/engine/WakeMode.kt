package player.engine

/**
 * Wake lock held while playing. AUTO picks the mode from the current item's source type.
 */
enum class WakeMode {
    NONE,
    LOCAL,
    NETWORK,
    AUTO,
}
