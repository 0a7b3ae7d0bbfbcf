package app.media.model

import app.reader.tag.ReaderItemTag

/** The reading progress in the reader's item named by [tag]. */
data class Progress(val tag: ReaderItemTag?)
