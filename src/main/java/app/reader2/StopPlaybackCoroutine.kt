/*
 * Stops the player held by the view model's playback controller.
 */
package app.reader2

internal class StopPlaybackCoroutine(private val viewModel: ReaderViewModel): suspend () -> Unit {
    override suspend fun invoke() {
        viewModel.playbackController.player.stop()
    }
}
