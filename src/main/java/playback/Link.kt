package playback

/** A link of a release: its id, title and position in the list. */
data class Link(val id: String, val title: String, val position: Int)

/** A stored link row, read as a [Link]. */
data class LinkRecord(val id: String, val title: String, val position: Int)
