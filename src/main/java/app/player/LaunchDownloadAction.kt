/*
 * Starts the download coroutine in the view model scope on Dispatchers.IO and stores the new job
 * in collectJob, so the view model keeps a handle to it.
 */
package app.player

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers as Dispatchers2

class LaunchDownloadAction(private val viewModel: PlayerViewModel) : () -> Unit {

    override operator fun invoke() {
        viewModel.collectJob = viewModel.viewModelScope.launch(Dispatchers2.IO) {
            PlayerDownloadCoroutine(viewModel).run(this)
        }
    }
}
