package addUserProfile

import app.playback.PlaybackAction

/**
 * Passed as the commit callback to submitList, so it runs once the new avatar list is applied.
 */
class AvatarSelectRunnable(private val fragment: AddProfileFragment, private val index: Int?) : Runnable {
    override fun run() {
        fragment.runOnUiThread(PlaybackAction(2, fragment, index))
    }
}
