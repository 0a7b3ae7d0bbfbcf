/*
 * Supplies the log message when reading the device model fails.
 */
package app.device

object DeviceModelErrorMessage : () -> String {
    override fun invoke(): String {
        return "Failed to get device model"
    }
}
