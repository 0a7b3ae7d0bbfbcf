/*
 * Calls confirmDownload(false) on the metered network confirmer, then launches a login check on
 * the IO dispatcher that starts DownloadLambda only for a logged-in user; invoke returns without
 * waiting for that job.
 */
package app.reader2

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class ConfirmMeteredDownloadCoroutine(private val viewModel: ReaderViewModel) : suspend () -> Unit {
    override suspend fun invoke() {
        viewModel.meteredNetworkConfirmer.apply { confirmDownload(false) }

        val action = DownloadLambda(viewModel)

        viewModel.viewModelScope.launch(Dispatchers.IO) {
            CheckUserRoleCoroutine(viewModel, action).invoke()
        }
    }
}
