/*
 * Marks the current release finished by launching an IO coroutine in the view model's scope that
 * performs the finish action for its release id.
 */
package release.details

import androidx.lifecycle.viewModelScope
import app.media.model.Action
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class AddToFinishedCoroutine(private val viewModel: ReleaseDetailsViewModel) {
    suspend operator fun invoke() {
        // invoke returns once this is launched, without waiting; the new SupervisorJob becomes the
        // parent, so the scope's cancellation does not reach it.
        viewModel.viewModelScope.launch(SupervisorJob() + Dispatchers.IO) {
            AddToFinishedReleaseCoroutine(viewModel)()
        }
    }

    private class AddToFinishedReleaseCoroutine(private val viewModel: ReleaseDetailsViewModel) {
        suspend operator fun invoke() {
            viewModel.releaseActions.perform(Action.FINISH_RELEASE, viewModel.releaseId)
        }
    }
}
