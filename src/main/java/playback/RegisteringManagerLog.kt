package playback

internal object RegisteringManagerLog : () -> Any {
    /**
     * Shared message supplier, only evaluated when the logger actually calls it.
     */
    override fun invoke() = "Registering manager"
}
