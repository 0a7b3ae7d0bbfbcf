/*
 * Supplies the fixed log text reporting destination file cleanup finished.
 */
package download

object CleanupDoneMessage : () -> String {
    override fun invoke(): String {
        return "Destination file cleanup done"
    }
}
