/*
 * Holds only a selector and ratio; ActiveReaderProgress adds the tag, page index and page count.
 */
package app.media.model

data class ReaderProgress(
    val selector: String,
    val ratio: Float
)
