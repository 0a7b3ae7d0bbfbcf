/*
 * A shared supplier that always returns the same log-file access error text.
 */
package app.imageload

object LogAccessErrorMessage : () -> String {
    override operator fun invoke() = "Unable to access log file"
}
