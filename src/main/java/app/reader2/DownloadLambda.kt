/*
 * Starts the release download in viewModelScope on the IO dispatcher and keeps the job in
 * downloadJob, so invoke returns before the download ends. On an error result, a cancellation
 * cause is only logged, a metered-network error is logged and fires downloadTrigger, and any other
 * error goes to handleDownloadError.
 */
package app.reader2

import androidx.lifecycle.viewModelScope
import app.error.MeteredNetwork as MeteredNetworkError
import app.result.Result
import app.livedata.triggerUpdate
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import sdk.logging.logWarn

internal class DownloadLambda(val viewModel: ReaderViewModel): suspend () -> Unit {
    override suspend fun invoke() {
        viewModel.downloadJob = viewModel.viewModelScope.launch(Dispatchers.IO) {
            val result = viewModel.downloadRepository.download(viewModel.releaseId)
            if (result is Result.Error) {
                val error = result.error
                when {
                    error.cause is CancellationException -> logWarn { "Download was interrupted by user" }
                    error is MeteredNetworkError -> {
                        logWarn { "Download was rejected due to metered network violation" }
                        viewModel.downloadTrigger.triggerUpdate()
                    }
                    else -> viewModel.handleDownloadError(error)
                }
            }
        }
    }
}
