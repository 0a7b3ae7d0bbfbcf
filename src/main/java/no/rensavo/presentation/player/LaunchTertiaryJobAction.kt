package no.rensavo.presentation.player

import android.os.Bundle
import androidx.lifecycle.viewModelScope
import app.player.NavigateToLogin
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Action that launches further work in the view model's scope on the IO dispatcher.
 */
class LaunchTertiaryJobAction(private val fragment: FullScreenPlayerFragment) : (Bundle) -> Unit {
    override fun invoke(data: Bundle) {
        with(FullScreenPlayerFragment) {
            val vm = fragment.viewModel
            // The bundle is ignored. The work runs on IO in viewModelScope and is cancelled when
            // the view model is cleared.
            vm.viewModelScope.launch(Dispatchers.IO) {
                NavigateToLogin(vm)
            }
        }
    }
}
