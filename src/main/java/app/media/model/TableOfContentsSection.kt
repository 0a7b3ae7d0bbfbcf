package app.media.model

import app.reader.tag.ReaderItemTag

/** A section of the table of contents of the reader's item named by [tag]. */
data class TableOfContentsSection(val tag: ReaderItemTag?)
