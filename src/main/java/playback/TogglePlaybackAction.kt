/*
 * Resumes playback by calling play on the handler's playerEngine2.
 */
package playback

class TogglePlaybackAction(
    private val handler: ReleasePlaybackActionHandler
) {
    suspend operator fun invoke() {
        handler.playerEngine2.play()
    }
}
