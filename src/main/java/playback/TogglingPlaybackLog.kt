package playback

internal object TogglingPlaybackLog : () -> Any {
    /**
     * Shared message supplier, only evaluated when the logger actually calls it.
     */
    override fun invoke() = "Toggling playback"
}
