package release.details

import android.view.View
import androidx.lifecycle.viewModelScope
import app.result.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import tracking.PlaybackSource
import player.CoverMode

class ReleaseDetailsClickListener(private val owner: ReleaseDetailsFragment2) : View.OnClickListener {

    override fun onClick(view: View?) {
        val viewModel = owner.viewModel
        // Toggling runs on Default; a failure goes to the screen as the preview's (a metered network
        // asks to confirm and then plays the preview).
        viewModel.viewModelScope.launch(Dispatchers.Default) {
            val result = viewModel.player.toggleOrPlayReleasePreview(viewModel.releaseId, PlaybackSource.BOOK_SCREEN)
            if (result is Result.Error) {
                viewModel.handleEvent(result.error, CoverMode.RELEASE_PREVIEW)
            }
        }
    }
}
