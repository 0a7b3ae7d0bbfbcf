package app.media.model

/**
 * The content an entry points at: its kind and id.
 */
data class ContentFormat(val type: ContentType, val id: String)
