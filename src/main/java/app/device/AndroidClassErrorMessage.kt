/*
 * Supplies the log message used when reading app package details fails.
 */
package app.device

object AndroidClassErrorMessage : () -> String {
    override fun invoke(): String {
        return "Failed to get android class"
    }
}
