/*
 * Supplies the fixed log text reporting destination file cleanup failed.
 */
package download

object CleanupFailedMessage : () -> String {
    override fun invoke(): String {
        return "Unable to cleanup destination file"
    }
}
