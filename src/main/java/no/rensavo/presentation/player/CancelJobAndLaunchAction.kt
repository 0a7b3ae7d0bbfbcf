/*
 * Cancels the view model's collect job, if there is one, then launches cancelDownload in the view
 * model's scope on the IO dispatcher; the bundle is not read.
 */
package no.rensavo.presentation.player

import android.os.Bundle
import androidx.lifecycle.viewModelScope
import app.player.cancelDownload
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Action that cancels the current collect job, then relaunches the ViewModel.
 */
class CancelJobAndLaunchAction(private val fragment: FullScreenPlayerFragment) : (Bundle) -> Unit {
    override fun invoke(data: Bundle) {
        with(FullScreenPlayerFragment) {
            val vm = fragment.viewModel
            // Nothing is cancelled when collectJob is null.
            vm.collectJob?.cancel()
            vm.viewModelScope.launch(Dispatchers.IO) {
                vm.cancelDownload()
            }
        }
    }
}
