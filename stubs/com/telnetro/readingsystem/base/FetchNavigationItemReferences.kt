/*
 * Stand-in for the outside reading engine (a licensed SDK that can't be had here): asks which
 * table-of-contents entries point into a content location, and the answer.
 */
package com.telnetro.readingsystem.base

import com.telnetro.readingsystem.locator.ContentLocator

data class FetchNavigationItemReferencesOptions(val greedy: Boolean = false)

/** Each reference is a navigation entry's title and where it points. */
data class FetchNavigationItemReferencesResultData(val references: List<Pair<String, ContentLocator>>)
