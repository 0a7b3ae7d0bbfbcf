/*
 * For each active item id emitted, replaces the download and stream observers with fresh ones on
 * the IO dispatcher.
 */
package app.player

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Restarts the per-item observers whenever the active item changes.
 */
internal suspend fun ObserveActiveItemId(viewModel: PlayerViewModel) {
	viewModel.playerRepository.activeItemId.collect { itemId ->
		viewModel.downloadJob?.cancel()
		viewModel.downloadJob = viewModel.viewModelScope.launch(Dispatchers.IO) {
			ObserveDownload(viewModel, itemId)
		}

		// Same replacement for the stream observer.
		viewModel.streamJob?.cancel()
		viewModel.streamJob = viewModel.viewModelScope.launch(Dispatchers.IO) {
			ObserveStream(viewModel, itemId)
		}
	}
}
