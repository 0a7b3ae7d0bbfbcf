package content

/** A content item that can be refreshed. */
interface ContentItem
