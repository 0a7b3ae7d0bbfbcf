/*
 * Runs the wrapped action only when the first value of the logged-in flow is true; otherwise it
 * fires the view model's trigger event instead.
 */
package app.reader2

import app.livedata.triggerUpdate
import kotlinx.coroutines.flow.first

internal class CheckUserRoleCoroutine(
    private val viewModel: ReaderViewModel,
    private val action: suspend () -> Unit,
) : suspend () -> Unit {

    override suspend fun invoke() {
        val canDownload = viewModel.authInteractor.observeLoggedIn()
            .first()

        if (canDownload) action.invoke()
        else viewModel.triggerEvent.triggerUpdate()
    }
}
