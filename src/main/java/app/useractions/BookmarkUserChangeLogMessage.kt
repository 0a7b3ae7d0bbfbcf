/*
 * Returns a fixed message text about handling a bookmark user change.
 */
package app.useractions

internal object BookmarkUserChangeLogMessage : () -> String {
    override fun invoke(): String {
        return "Handling bookmark user change"
    }

}
