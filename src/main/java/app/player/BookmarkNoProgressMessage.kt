/*
 * Returns a fixed error text for creating a bookmark without progress information.
 */
package app.player

object BookmarkNoProgressMessage : () -> Any {
    override fun invoke(): Any = "Unable to create bookmark: no progress information"
}
