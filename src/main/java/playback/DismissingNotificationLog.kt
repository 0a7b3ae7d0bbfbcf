package playback

internal object DismissingNotificationLog : () -> Any {
    /**
     * Shared message supplier, only evaluated when the logger actually calls it.
     */
    override fun invoke() = "Dismissing notification by user"
}
