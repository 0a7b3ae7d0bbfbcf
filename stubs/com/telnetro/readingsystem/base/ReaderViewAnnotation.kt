/*
 * Stand-in for the outside reading engine (a licensed SDK that can't be had here): annotations (highlights) shown on the reader view, grouped in layers. No renderer draws them
 * here; a layer only keeps track of what it holds.
 */
package com.telnetro.readingsystem.base

import com.telnetro.readingsystem.locator.ContentLocator

interface ReaderViewAnnotation {
    val locator: ContentLocator
    var options: ReaderViewAnnotationOptions?
}

interface ReaderViewAnnotationLayer {
    fun createAnnotation(locator: ContentLocator): ReaderViewAnnotation
    fun destroyAnnotation(annotation: ReaderViewAnnotation)
    fun destroyAllAnnotations()
}

data class ReaderViewAnnotationOptions(val rangeStyle: Map<String, String> = emptyMap())
