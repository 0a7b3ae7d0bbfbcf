package com.telnetro.core.io

import java.io.IOException
import java.io.InputStream
import com.telnetro.core.io.resources.EncryptedResourceMetadata

/**
 * Gives the data of one fetched resource, either as bytes or as a stream.
 */
public interface ResourceResponse {
    /**
     * Metadata about the requested resource
     *
     */
    public val metadata: EncryptedResourceMetadata

    /**
     * Provides the requested resource data in the form of a byte array
     *
     */
    public fun asBytes(): ByteArray

    /**
     * Provides the requested resource data in the form of a InputStream
     *
     */
    public fun asInputStream(): InputStream

    /**
     * Aborts the fetch request if one is in progress
     */
    @Throws(IOException::class)
    public fun abort()
}
