package app.model

/**
 * The content of an entry as the API gives it: its content-type string and id.
 */
data class TypedItem(val contentType: String, val contentId: String)
