/*
 * Turns off Wi-Fi-only streaming first, then starts playing the release again through the view
 * model.
 */
package mybooks

class ConfirmStreamOnMeteredNetworkLambda(private val viewModel: BaseMyBooksViewModel, private val releaseId: String) {
    suspend operator fun invoke() {
        viewModel.networkPolicy.setWifiOnlyStreaming(false)

        viewModel.toggleOrPlayRelease(releaseId)
    }
}
