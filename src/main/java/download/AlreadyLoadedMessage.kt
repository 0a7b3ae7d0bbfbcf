/*
 * Supplies the fixed log text for skipping an already loaded file.
 */
package download

object AlreadyLoadedMessage : () -> String {
    override fun invoke(): String {
        return "Skipping, file already been loaded"
    }
}
