/*
 * Returns a fixed message text saying user actions were pushed successfully.
 */
package app.useractions

internal object PushSuccessLogMessage : () -> String {
    override fun invoke(): String {
        return "User actions pushed successfully"
    }
}
