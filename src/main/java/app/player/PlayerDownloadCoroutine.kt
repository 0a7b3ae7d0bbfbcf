/*
 * Downloads the stream for the current player item and sorts any failure into one of three
 * outcomes; a null stream URL ends the run before any download starts.
 */
package app.player

import app.error.MeteredNetwork
import app.livedata.triggerUpdate
import app.result.Result
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import sdk.logging.logWarn

class PlayerDownloadCoroutine(private val viewModel: PlayerViewModel) {

    suspend fun run(scope: CoroutineScope) {
        val url = viewModel.loadStreamUrl() ?: return

        when (val result = viewModel.contentLoader.source.download(url)) {
            is Result.Success -> {}
            is Result.Error -> when {
                // Checked on the root cause, so a cancellation wrapped in another error is logged
                // as a user interruption and not published.
                result.error.rootCause() is CancellationException ->
                    scope.logWarn { "Download was interrupted by user" }

                // A metered-network rejection is logged and also fires the download completed
                // event; every other error goes to publishResult.
                result.error is MeteredNetwork -> {
                    scope.logWarn { "Download was rejected due to metered network violation" }
                    viewModel.downloadCompletedEvent.triggerUpdate()
                }

                else -> viewModel.publishResult(result.error)
            }
        }
    }
}
