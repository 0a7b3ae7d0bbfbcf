package app.reader2

import app.media.model.DownloadStatus
import app.result.Result

private class RemoveDownloadCoroutine(private val viewModel: ReaderViewModel): suspend () -> Unit {
    override suspend fun invoke() {
        val repository = viewModel.downloadRepository
        val releaseId = viewModel.releaseId
        val releaseResult = repository.removeDownload(releaseId)
        // Reloads as ONLINE only on Success; on any other result nothing is reloaded.
        if (releaseResult is Result.Success) {
            val release = releaseResult.data
            viewModel.loadRelease(DownloadStatus.ONLINE)
        }
    }
}
