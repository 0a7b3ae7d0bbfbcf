package content

import com.telnetro.readingsystem.base.ReaderDocument

/**
 * A spine document as a content document of the publication: index is its place among the
 * content documents, readerDocument.indexInSpine its place in the spine.
 */
class ContentDocument(val index: Int, val readerDocument: ReaderDocument) : ReaderDocument by readerDocument
