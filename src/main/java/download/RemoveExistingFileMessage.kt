/*
 * Supplies fixed log text before deleting a file for a fresh download.
 */
package download

object RemoveExistingFileMessage : () -> String {
    override fun invoke(): String {
        return "Removing existing file before fresh download"
    }
}
