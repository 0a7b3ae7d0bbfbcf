package player.engine

/**
 * Where the bytes of a [PlaybackEngineItem] come from.
 */
enum class ResourceSourceType {
    REMOTE_PROGRESSIVE,
    LOCAL_FILE,
    LOCAL_ENCRYPTED,
}
