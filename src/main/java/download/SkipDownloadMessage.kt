/*
 * Supplies the fixed log text announcing that a download is skipped.
 */
package download

object SkipDownloadMessage : () -> String {
    override fun invoke(): String {
        return "Skipping download"
    }
}
