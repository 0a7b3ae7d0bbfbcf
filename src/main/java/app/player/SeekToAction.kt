/*
 * Suspending wrapper that seeks playback to the position given at construction.
 */
package app.player

class SeekToAction(
    private val viewModel: PlayerViewModel,
    private val position: Int
) {

    suspend fun run() {
        viewModel.playerRepository.playback.seekTo(position)
    }

}
