/*
 * Builds a log text naming the bookmark id being persisted.
 */
package app.useractions

internal class PersistBookmarkMessage(private val bookmarkId: String) : () -> String {
    override fun invoke(): String {
        return "Persisting bookmark: $bookmarkId"
    }
}
