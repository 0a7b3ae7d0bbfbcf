/*
 * Builds a multi-line log message for resetting a release whose position has reached its end,
 * using the track state plus an extra offset.
 */
package playback

import player.ReleaseTrackState

class LogReleaseEndReset(
    private val state: ReleaseTrackState,
    private val offset: Long
) : Function0<Any> {
    /**
     * trimIndent strips the common leading indentation; the absolute position is trackOffset plus
     * offset, so 120 + 30 prints as 150 over releaseDuration.
     */
    override fun invoke() =
        """
                            Current position is at the end of release. Initiating reset.
                            Track/release offset: ${state.trackOffset} + $offset 
                            Absolute position: 
                            ${state.trackOffset + offset}/${state.releaseDuration}
                            """.trimIndent()
}
