/*
 * Handles a click in one of two ways, chosen by the action number given at construction: playing
 * the details screen's release, or popping the actor screen's sub-navigation.
 */
package release.details

import android.view.View
import app.actor.ActorFragment
import app.result.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import tracking.PlaybackSource
import player.CoverMode
import ui.common.BaseFragment
import androidx.lifecycle.viewModelScope

class ReleaseActionClickListener(
    private val owner: BaseFragment,
    private val action: Int
) : View.OnClickListener {

    // Action 0 plays the release on the details screen; any other action belongs to the actor screen.
    override fun onClick(view: View?) {
        when (action) {
            0 -> {
                // The owner must be a ReleaseDetailsFragment2 here, and an ActorFragment in the
                // other branch; a wrong owner fails the cast with ClassCastException.
                val viewModel = (owner as ReleaseDetailsFragment2).viewModel
                // Playback runs in the view model's scope, so it is cancelled when that view model
                // is cleared.
                viewModel.viewModelScope.launch(Dispatchers.Default) {
                    val result = viewModel.player.play(viewModel.releaseId, PlaybackSource.BOOK_SCREEN)
                    // A successful result needs no handling; only errors are reported.
                    if (result is Result.Error) {
                        viewModel.handleEvent(result.error, CoverMode.RELEASE)
                    }
                }
            }
            else -> (owner as ActorFragment).viewModel.router.popSubNav()
        }
    }
}
