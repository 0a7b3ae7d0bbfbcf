/*
 * Gives one shared no-argument function returning fixed tracker-initialization text. The private
 * constructor forces callers to use instance.
 */
package playback

class ReleaseFinishTrackerInitMessage private constructor() : () -> String {

    override fun invoke(): String =
        "Initializing ReleaseFinishTracker"

    companion object {
        val instance = ReleaseFinishTrackerInitMessage()
    }
}
