/*
 * Text of the log message for releasing the manager.
 */
package playback

internal object ReleasingManagerLog : () -> String {
    override fun invoke() = "Releasing manager"
}
