package playback

/**
 * Switches playback to the next item.
 */
private suspend fun SwitchToNextItemCoroutine(command: PlaybackCommands) {
    // Unlike seek and toggle, no error-state check is made before moving.
    command.moveToNext()
}
