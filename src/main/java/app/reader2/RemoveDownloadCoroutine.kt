/*
 * Removes the release's download through the repository and, only when that returns
 * Result.Success, reloads the release with the ONLINE source; any other result does nothing
 * further.
 */
package app.reader2

import playback.ResourceSource as DownloadStatus
import app.result.Result

internal class RemoveDownloadCoroutine(private val viewModel: ReaderViewModel): suspend () -> Unit {
    override suspend fun invoke() {
        val repository = viewModel.downloadRepository
        val releaseId = viewModel.releaseId
        val releaseResult = repository.removeDownload(releaseId)
        if (releaseResult is Result.Success) {
            val release = releaseResult.data
            viewModel.loadRelease(DownloadStatus.ONLINE)
        }
    }
}
