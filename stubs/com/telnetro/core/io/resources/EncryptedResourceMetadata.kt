/*
 * Stand-in for the outside reading engine (a licensed SDK that can't be had here): what the engine
 * knows of one resource of a publication container.
 */
package com.telnetro.core.io.resources

data class EncryptedResourceMetadata(
    val path: String,
    val mediaType: String?,
    val size: Long,
    val compressed: Boolean = false,
    val encrypted: Boolean = false,
)

/** A byte range of a resource, start inclusive, end exclusive (null: to the end). */
data class ByteRange(val start: Long, val end: Long? = null)
