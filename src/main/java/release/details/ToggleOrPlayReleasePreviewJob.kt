package release.details

import app.result.Result
import player.CoverMode
import tracking.PlaybackSource

/** Plays or pauses the page's release preview; a failure goes to the page as the preview's. */
class ToggleOrPlayReleasePreviewJob(private val viewModel: ReleaseDetailsViewModel) {
    suspend operator fun invoke() {
        val result = viewModel.player.toggleOrPlayReleasePreview(viewModel.releaseId, PlaybackSource.BOOK_SCREEN)
        if (result is Result.Error) viewModel.handleEvent(result.error, CoverMode.RELEASE_PREVIEW)
    }
}
