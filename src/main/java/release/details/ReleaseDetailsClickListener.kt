package release.details

import android.view.View
import androidx.lifecycle.viewModelScope
import app.result.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import playback.PlaybackSource
import player.CoverMode

class ReleaseDetailsClickListener(private val owner: ReleaseDetailsFragment2) : View.OnClickListener {

    override fun onClick(view: View?) {
        val viewModel = owner.viewModel
        // Toggling runs on Default; play is called only on success and failures are dropped.
        viewModel.viewModelScope.launch(Dispatchers.Default) {
            val result = viewModel.player.toggleOrPlayReleasePreview(viewModel.releaseId, PlaybackSource.BOOK_SCREEN)
            if (result is Result.Success) {
                viewModel.play(result.data, CoverMode.RELEASE_PREVIEW)
            }
        }
    }
}
