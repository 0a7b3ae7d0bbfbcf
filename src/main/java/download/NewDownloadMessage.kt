/*
 * Supplies the fixed log text announcing that a new download begins.
 */
package download

object NewDownloadMessage : () -> String {
    override fun invoke(): String {
        return "Beginning new download"
    }
}
