package app.media.model

/** What the reader's controls offer: whether the release's audio can be played along. */
data class ReaderControlsState(val isPlaybackEnabled: Boolean)
