/*
 * Formats a lazy log message for restarting a release from its start, showing both offsets, their
 * sum and the release duration.
 */
package playback

import kotlin.jvm.internal.Ref

class LogResetFromBeginning(
    private val releaseId: String,
    private val trackOffset: Ref.IntRef,
    private val releaseOffset: Ref.IntRef,
    private val releaseDuration: Int
) : Function0<Any> {
    /**
     * Both offsets are read through their Ref.IntRef holders when invoked, so the message shows
     * the values the shared refs hold at logging time, not at construction.
     */
    override fun invoke() =
        """
                    Resetting release playback from the beginning $releaseId: 
                    Track/release offset: ${trackOffset.element} + ${releaseOffset.element} 
                    Absolute position: ${trackOffset.element + releaseOffset.element}/$releaseDuration 
                    """.trimIndent()
}
