/*
 * Sets stream-on-metered to false, then launches playback on the Default dispatcher: the release
 * preview job for RELEASE_PREVIEW mode, the full release job for any other mode.
 */
package release.details

import androidx.lifecycle.viewModelScope
import player.CoverMode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ConfirmStreamOnMeteredNetworkCoroutine(
    private val viewModel: ReleaseDetailsViewModel,
    private val previewMode: CoverMode
) {
    suspend operator fun invoke() {
        viewModel.meteredNetwork.setStreamOnMetered(false)
        // Both branches launch and return at once, so invoke does not wait for playback.
        if (previewMode == CoverMode.RELEASE_PREVIEW) viewModel.viewModelScope.launch(Dispatchers.Default) {
            ToggleOrPlayReleasePreviewJob(viewModel)()
        } else viewModel.viewModelScope.launch(Dispatchers.Default) { ToggleOrPlayReleaseJob(viewModel)() }
    }
}
