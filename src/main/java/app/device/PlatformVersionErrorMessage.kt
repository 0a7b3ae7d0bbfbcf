/*
 * Supplies the log message when reading the Android release fails.
 */
package app.device

object PlatformVersionErrorMessage : () -> String {
    override fun invoke(): String {
        return "Failed to get platform version"
    }
}
