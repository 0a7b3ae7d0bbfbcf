/*
 * Marks the current release as finished. It logs the releaseId, hands FINISH_RELEASE for that id
 * to the action handler, and then exits through the router.
 */
package app.reader2

import app.media.model.Action
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import sdk.logging.logDebug

internal class FinishReleaseLambda(private val viewModel: ReaderViewModel): suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(receiver: CoroutineScope) {
        receiver.logDebug {
            val backingFieldValue = viewModel.releaseId
            buildString {
                append("Marking release as finished: ")
                append(backingFieldValue)
            }
        }
        viewModel.actionHandler.handle(Action.FINISH_RELEASE, viewModel.releaseId)
        // The router exit runs on the main dispatcher, and only after the handle call has
        // returned.
        withContext(Dispatchers.Main) {
            viewModel.router.exit()
        }
    }
}
