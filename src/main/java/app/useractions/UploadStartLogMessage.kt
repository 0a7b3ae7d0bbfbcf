/*
 * Returns a fixed message text announcing the start of user actions uploading.
 */
package app.useractions

internal object UploadStartLogMessage : () -> String {
    override fun invoke(): String {
        return "Starting user actions uploading"
    }
}
