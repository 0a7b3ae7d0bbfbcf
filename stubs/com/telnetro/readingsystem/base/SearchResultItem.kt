/*
 * Stand-in for the outside reading engine (a licensed SDK that can't be had here): one match of a text search, where it is and the text around it.
 */
package com.telnetro.readingsystem.base

import com.telnetro.readingsystem.locator.ContentLocator

data class SearchResultItem(val locator: ContentLocator, val matchText: String, val contextBefore: String = "", val contextAfter: String = "")

data class TextSearchQueryOptions(val caseSensitive: Boolean = false, val wholeWords: Boolean = false, val maxResults: Int? = null)

enum class WebViewLogLevel { DEBUG, INFO, WARN, ERROR, NONE }

/** A document of the publication's spine. */
interface ReaderDocument {
    val indexInSpine: Int
    val sourceUrl: String
}
