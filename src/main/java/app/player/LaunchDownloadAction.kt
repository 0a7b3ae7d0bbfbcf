package app.player

import androidx.lifecycle.viewModelScope
import app.coroutine.CoroutineLauncher
import app.coroutine.Dispatchers2

class LaunchDownloadAction(private val viewModel: PlayerViewModel) : () -> Unit {

    override operator fun invoke() {
        // The new job overwrites whatever collectJob held; the download runs on Dispatchers2.IO in
        // viewModelScope.
        viewModel.collectJob = CoroutineLauncher.launch(viewModel.viewModelScope, Dispatchers2.IO) {
            PlayerDownloadCoroutine(viewModel).run(this)
        }
    }
}
