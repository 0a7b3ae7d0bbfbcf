/*
 * Suspending wrapper that asks the view model's playback to rewind.
 */
package app.player

class RewindAction(private val viewModel: PlayerViewModel) {

    suspend fun run() {
        viewModel.playerRepository.playback.rewind()
    }

}
