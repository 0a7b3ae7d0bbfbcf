/*
 * Supplies the fixed error text for a failed finished-release size lookup.
 */
package app.downloads

object FinishedReleaseSizeError : () -> String {
    override fun invoke(): String =
        "Error getting size of finished downloaded releases"
}
