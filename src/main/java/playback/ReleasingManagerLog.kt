package playback

internal object ReleasingManagerLog : () -> Any {
    /**
     * Shared message supplier, only evaluated when the logger actually calls it.
     */
    override fun invoke() = "Releasing manager"
}
