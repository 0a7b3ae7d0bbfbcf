/*
 * Stand-in for the outside reading engine (a licensed SDK that can't be had here): a publication's
 * navigation, its collections (for an EPUB the navigation document's nav lists: the table of
 * contents, landmarks, page list), each a tree of entries with their title and where they point.
 */
package com.telnetro.readingsystem.base

import com.telnetro.readingsystem.locator.ContentLocator

enum class NavigationCollectionType { TOC, LANDMARKS, PAGE_LIST, OTHER }

class ReaderPublicationNavigationData(val navigationCollections: List<ReaderPublicationNavigationCollection>)

class ReaderPublicationNavigationCollection(
    val type: NavigationCollectionType,
    val children: List<ReaderPublicationNavigationItemData>,
)

class ReaderPublicationNavigationItemData(
    val textContent: String,
    val locator: ContentLocator?,
    val children: List<ReaderPublicationNavigationItemData>,
)
