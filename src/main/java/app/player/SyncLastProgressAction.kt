/*
 * Fetches last progresses from the settings store and acts on the outcome.
 */
package app.player

import sdk.logging.logErrorWithThrowable
import app.result.Result
import kotlinx.coroutines.CoroutineScope

class SyncLastProgressAction(private val viewModel: PlayerViewModel) {

    suspend fun run(scope: CoroutineScope) {
        val settingsResult = viewModel.settingsStore.fetchLastProgresses()

        // Only a success carrying true submits the last release; a success carrying false does
        // nothing.
        if (settingsResult is Result.Success && settingsResult.data) {
            viewModel.downloadManager.submitLastRelease()
        }

        // Failures are logged against the passed scope and are not rethrown.
        if (settingsResult is Result.Error) {
            logErrorWithThrowable(scope, settingsResult.error.toThrowable()) {
                "Unable to fetch last progresses"
            }
        }
    }

}
