package com.telnetro.core.io

import com.telnetro.core.io.provider.ResourceException
import com.telnetro.core.io.resources.EncryptedResourceMetadata

/**
 * Gives access to resources by path and lists all of them up front.
 */
public interface ResourceProvider {

    /**
     * A fetch(...) function for retrieving the resource at the specified path
     *
     */
    public fun fetch(path: String, options: ResourceRequestOptions = ResourceRequestOptions()): ResourceResponse

    /**
     * A list of objects describing all the resources supported by this provider
     *
     */
    public val resourceManifest: List<EncryptedResourceMetadata>

    /**
     * Return an object describing the resources at the specified path
     *
     */
    @Throws(ResourceException.AccessFailed::class, ResourceException.LookupFailed::class)
    public fun fetchMetadata(path: String, options: ResourceRequestOptions = ResourceRequestOptions()): EncryptedResourceMetadata?
}
