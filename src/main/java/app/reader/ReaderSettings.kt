package app.reader

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** The reader's own settings: whether the release's audio plays along with the text. */
class ReaderSettings {
    private val playback = MutableStateFlow(false)

    val playbackEnabled: StateFlow<Boolean> get() = playback

    fun setPlaybackEnabled(enabled: Boolean) {
        playback.value = enabled
    }
}
