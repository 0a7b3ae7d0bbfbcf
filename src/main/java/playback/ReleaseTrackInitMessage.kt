package playback

/**
 * Log message supplier; the text is built only when invoke is called.
 */
private object ReleaseTrackInitMessage : () -> Any {

    override fun invoke(): Any =
        "Initializing ReleaseTrackSwitchingTracker"
}
