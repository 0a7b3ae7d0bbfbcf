package playback

/**
 * Switches playback to the next item.
 */
internal suspend fun SwitchToNextItemCoroutine(command: ReleasePlaybackActionHandler) {
    // Unlike seek and toggle, no error-state check is made before moving.
    command.switchTrack()
}
