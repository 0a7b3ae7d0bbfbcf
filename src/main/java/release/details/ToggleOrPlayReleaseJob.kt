package release.details

import app.result.Result
import player.CoverMode
import tracking.PlaybackSource

/** Plays the page's release (or goes on with it when the player holds it); a failure goes to the page as the release's. */
class ToggleOrPlayReleaseJob(private val viewModel: ReleaseDetailsViewModel) {
    suspend operator fun invoke() {
        val result = viewModel.player.play(viewModel.releaseId, PlaybackSource.BOOK_SCREEN)
        if (result is Result.Error) viewModel.handleEvent(result.error, CoverMode.RELEASE)
    }
}
