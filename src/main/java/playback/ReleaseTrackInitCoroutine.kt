package playback

/**
 * Collects the playback state and passes on only the updates whose status is
 * "SWITCHING_PLAYBACK_ITEM" to the playback-end tracking.
 */
internal suspend fun ReleaseTrackInitCoroutine(
    playbackSession: ReleaseTrackSwitchingTracker,
) {
    val stateSource = playbackSession.stateDispatcher
    val state = stateSource.playbackStateFlow
    // Suspends while the state flow emits; TrackPlaybackEnd only sees switching-item states.
    state.collect(
        SwitchingItemFilter(
            TrackPlaybackEnd(playbackSession),
        ),
    )
}
