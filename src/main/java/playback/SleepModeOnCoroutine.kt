package playback

/**
 * Pauses playback and resets the sleep timer state.
 * [handler] provides access to playback controls and the countdown state.
 */
internal suspend fun SleepModeOnCoroutine(handler: SleepModeHandler) {
    handler.playbackController.pause()
    // reset leaves playback alone, so pausing must happen before it.
    handler.reset()
}
