/*
 * Text of the log message for the user dismissing a notification.
 */
package playback

internal object DismissingNotificationLog : () -> String {
    override fun invoke() = "Dismissing notification by user"
}
