/*
 * Returns a fixed message text about handling a release user change.
 */
package app.useractions

internal object ReleaseChangeLogMessage : () -> String {
    override fun invoke(): String {
        return "Handling release user change"
    }
}
