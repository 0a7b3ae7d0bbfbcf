package app.media.model

import app.reader.tag.ReaderItemTag
import app.ui.sections.model.SectionItem

/** The table of contents of the reader's item named by [tag]. */
data class TableOfContents(val tag: ReaderItemTag?, val sectionList: List<SectionItem>)

/** The contents dialog's name for the same table. */
typealias ReaderTocItem = TableOfContents
