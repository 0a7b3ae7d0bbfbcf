/*
 * Models view state as a sealed choice: reader info with an optional ratio, or playback info.
 */
package app.viewdata

sealed interface ViewInfo {
    data class ReaderInfo(
        val ratio: Float? = null,
    ) : ViewInfo

    /**
     * Displayable position and duration default to the current values unless passed separately.
     */
    data class PlaybackInfo(
        val currentPositionMillis: Long? = null,
        val currentDurationMillis: Long? = null,
        val displayablePositionMillis: Long? = currentPositionMillis,
        val displayableDurationMillis: Long? = currentDurationMillis,
        val speed: Float = 1f,
    ) : ViewInfo
}
