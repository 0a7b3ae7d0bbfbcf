package app.useractions

/**
 * Message supplier for the remote data source's size request: the string is built only when
 * logged. [kind] is the message's kind as its callers pass it (1: the size of [url] is asked).
 */
class BookmarkLogMessage(private val url: String, private val kind: Int) : () -> Any {
    override fun invoke(): Any = "Fetching the size of $url (kind $kind)"
}
