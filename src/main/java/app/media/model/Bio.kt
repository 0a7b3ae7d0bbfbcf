/*
 * Holds a biography as a short summary plus its full content text.
 */
package app.media.model

data class Bio(val summary: String, val content: String)
