/*
 * Calls confirmMetered with false on the metered network helper, then starts the view model's
 * download.
 */
package release.details

class ConfirmMeteredNetworkDownloadCoroutine(private val viewModel: ReleaseDetailsViewModel) {
    suspend operator fun invoke() {
        viewModel.meteredNetwork.confirmMetered(false)
        viewModel.download()
    }
}
