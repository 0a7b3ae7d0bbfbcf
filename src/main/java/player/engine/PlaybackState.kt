package player.engine

/**
 * One reading of the engine: its state, the current item's id, and position and duration in ms.
 */
data class PlaybackState(
    val state: EngineState = EngineState.NONE,
    val mediaId: String? = null,
    val position: Long = 0L,
    val duration: Long = 0L,
)
