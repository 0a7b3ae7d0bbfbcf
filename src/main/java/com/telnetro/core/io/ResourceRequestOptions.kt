package com.telnetro.core.io

import com.telnetro.core.io.resources.ByteRange

/**
 * An object which describes the options that can be used when getting a resource. Examples of
 * options are the byte range and the accepted file types.
 */
public class ResourceRequestOptions(accept: List<String>? = null, range: ByteRange? = null) {

    /**
     * Determines what file types are acceptable (e.g image/png).
     */
    public val accept: List<String>? = accept

    /**
     * Determines what byte range in the file should be loaded.
     */
    public val range: ByteRange? = range
}
