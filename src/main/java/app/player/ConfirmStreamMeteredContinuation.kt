/*
 * Runs after the metered-network stream prompt. It passes false to the gate's stream confirmation,
 * then hands a non-null id to streamPlaybackItem on IO, or toggles playback when the id is null.
 */
package app.player

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal suspend fun PlayerViewModel.confirmStreamOnMeteredNetwork(streamUrl: String?) {
        meteredNetworkGate.confirmStream(false)
        // Both branches only launch a coroutine, so this function returns before that work
        // finishes.
        if (streamUrl != null) {
            viewModelScope.launch(Dispatchers.IO) {
                streamPlaybackItem(streamUrl)
            }
        } else {
            viewModelScope.launch(Dispatchers.Default) {
                handleMissingStreamUrl()
            }
        }
    }
