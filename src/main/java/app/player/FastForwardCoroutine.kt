/*
 * Suspending step that asks the view model's playback to fast-forward.
 */
package app.player

class FastForwardCoroutine(private val viewModel: PlayerViewModel) {

    suspend fun run() {
        viewModel.playerRepository.playback.fastForward()
    }
}
