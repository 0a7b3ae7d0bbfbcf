/*
 * Supplies the log message when reading the bootloader field fails.
 */
package app.device

object BootloaderErrorMessage : () -> String {
    override fun invoke(): String {
        return "Failed to get bootloader version"
    }
}
