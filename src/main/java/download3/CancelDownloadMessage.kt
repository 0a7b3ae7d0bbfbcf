/*
 * Supplies text, built only when invoked, naming the download being cancelled.
 */
package download3

internal class CancelDownloadMessage(val downloadId: String) : () -> Any {
    override fun invoke() = "Cancelling download ${downloadId}"
}
