/*
 * Asks the download repository to cancel the download for the view model's current release.
 */
package app.reader2

internal class CancelDownloadCoroutine(private val viewModel: ReaderViewModel) : suspend () -> Unit {
    override suspend fun invoke() {
        viewModel.downloadRepository.cancelDownload(viewModel.releaseId)
    }
}
