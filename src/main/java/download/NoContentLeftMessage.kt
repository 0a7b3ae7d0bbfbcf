/*
 * Supplies fixed log text for a server reporting no content left.
 */
package download

object NoContentLeftMessage : () -> String {
    override fun invoke(): String {
        return "Server reports that no content left for download. File is probably loaded."
    }
}
