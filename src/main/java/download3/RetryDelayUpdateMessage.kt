/*
 * Supplies text, built only when invoked, stating the new retry delay.
 */
package download3

internal class RetryDelayUpdateMessage(val retryDelay: Int) : () -> Any {
    override fun invoke() = "Updating retry delay to: ${retryDelay}"
}
