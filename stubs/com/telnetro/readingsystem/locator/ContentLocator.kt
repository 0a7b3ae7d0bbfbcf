/*
 * Stand-in for the outside reading engine (a licensed SDK that can't be had here): points into a publication: the document's URL and selectors (e.g. a fragment or a text
 * range) within it.
 */
package com.telnetro.readingsystem.locator

data class ContentLocator(val sourceUrl: String, val selectors: List<String> = emptyList())
