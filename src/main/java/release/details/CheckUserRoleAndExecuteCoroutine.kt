/*
 * Runs the given action only when the first value from the role provider's flow is true; otherwise
 * it calls triggerUpdate on the loading state.
 */
package release.details

import app.livedata.triggerUpdate
import kotlinx.coroutines.flow.first

class CheckUserRoleAndExecuteCoroutine(
    private val viewModel: ReleaseDetailsViewModel,
    private val action: suspend () -> Unit
) {
    suspend operator fun invoke() {
        if (viewModel.roleProvider.get().first()) action() else viewModel.loadingState.triggerUpdate()
    }
}
