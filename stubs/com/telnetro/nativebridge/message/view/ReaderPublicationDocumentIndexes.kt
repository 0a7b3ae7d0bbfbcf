/*
 * Stand-in for the outside reading engine (a licensed SDK that can't be had here): a document named both by its index among the publication's content documents and by its
 * index in the spine.
 */
package com.telnetro.nativebridge.message.view

data class ReaderPublicationDocumentIndexes(val contentDocumentIndex: Int, val spineIndex: Int)
