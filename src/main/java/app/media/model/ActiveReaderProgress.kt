/*
 * Holds a tagged item's current page index, total page count, selector and ratio.
 */
package app.media.model

import app.reader.tag.ReaderItemTag

data class ActiveReaderProgress(
    val tag: ReaderItemTag,
    val currentPageIndex: Int,
    val selector: String,
    val pages: Int,
    val ratio: Float,
)
