/*
 * Text of the log message for registering the manager.
 */
package playback

internal object RegisteringManagerLog : () -> String {
    override fun invoke() = "Registering manager"
}
