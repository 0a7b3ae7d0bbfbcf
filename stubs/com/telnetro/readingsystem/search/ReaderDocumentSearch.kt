/*
 * Stand-in for the outside reading engine (a licensed SDK that can't be had here): the search API of a publication: text queries run over documents, and per-view agents that
 * show the results as annotations.
 */
package com.telnetro.readingsystem.search

import com.telnetro.readingsystem.base.ReaderDocument
import com.telnetro.readingsystem.base.ReaderViewAnnotation
import com.telnetro.readingsystem.base.ReaderViewAnnotationLayer
import com.telnetro.readingsystem.base.ReaderViewAnnotationOptions
import com.telnetro.readingsystem.base.SearchResultItem
import com.telnetro.readingsystem.base.TextSearchQueryOptions

interface ReaderDocumentSearch {
    fun createReaderViewSearchAgent(annotationLayer: ReaderViewAnnotationLayer): ReaderViewSearchAgent
    fun createTextQuery(queryString: String, options: TextSearchQueryOptions): ReaderDocumentSearchQuery
    fun destroyReaderViewSearchAgent(agent: ReaderViewSearchAgent)
}

interface ReaderDocumentSearchQuery {
    fun execute(readerDocuments: List<ReaderDocument>): SearchResultItemIterator
}

/** Results arrive from the native side in order; this side only names the iterator. */
interface SearchResultItemIterator {
    val iteratorId: Int
}

interface ReaderViewSearchAgent {
    fun clearAllSearchResultItemAnnotationOptions()
    fun getSearchResultItemByAnnotation(annotation: ReaderViewAnnotation): SearchResultItem?
    fun setSearchQuery(query: ReaderDocumentSearchQuery?)
    fun setSearchResultItemAnnotationOptions(searchResultItems: MutableList<SearchResultItem>, options: ReaderViewAnnotationOptions)
}
