package app.messages

/** Logged when a queued bookmark deletion is uploaded. */
class BookmarkDeleteMessage(private val type: Int, private val bookmarkId: String) : () -> Any {
    override fun invoke(): Any = "Deleting bookmark: $bookmarkId"
}
