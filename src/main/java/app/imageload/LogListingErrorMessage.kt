/*
 * A shared supplier that always returns the same log-listing error text.
 */
package app.imageload

object LogListingErrorMessage : () -> String {
    override operator fun invoke() = "Unable to perform log files listing"
}
