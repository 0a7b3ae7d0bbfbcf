/*
 * Confirms the user session with metered networking off, then starts the playback toggle as a
 * separate coroutine.
 */
package app.home

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal suspend fun HomeViewModel.confirmStreamOnMeteredNetwork() {
  userSession.confirm(meteredNetwork = false)
  // The toggle runs on its own, so this function returns without waiting for it.
  viewModelScope.launch(Dispatchers.Default) { togglePlaybackCoroutine() }
}
