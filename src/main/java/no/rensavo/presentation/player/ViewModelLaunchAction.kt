package no.rensavo.presentation.player

import android.os.Bundle
import androidx.lifecycle.viewModelScope
import app.player.confirmMeteredNetworkDownload
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Action that launches work in the view model's scope on the IO dispatcher.
 */
class ViewModelLaunchAction(private val fragment: FullScreenPlayerFragment) : (Bundle) -> Unit {
    override fun invoke(data: Bundle) {
        with(FullScreenPlayerFragment) {
            val vm = fragment.viewModel
            // The bundle is ignored. The work runs on IO in viewModelScope, so clearing the view
            // model cancels it, not the fragment.
            vm.viewModelScope.launch(Dispatchers.IO) {
                vm.confirmMeteredNetworkDownload()
            }
        }
    }
}
