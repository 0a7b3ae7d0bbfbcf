/*
 * Serves resources out of a zip archive read through a RandomAccessDataSource, using archive
 * information passed in serialized form. Both companion create variants deserialize that
 * information and build the provider. One reports through callbacks from a coroutine in a
 * Main-dispatcher scope, and the other suspends and returns a TelnetroResult. The ResourceProvider
 * members delegate to the internal methods of BaseZipResourceProvider, and the archive information
 * can be read back as bytes.
 */
package com.telnetro.core.io

import com.telnetro.readingsystem.exception.TelnetroException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.telnetro.core.io.provider.BaseZipResourceProvider
import com.telnetro.core.io.provider.ResourceException
import com.telnetro.core.io.provider.launchWithCallbacks
import com.telnetro.core.io.resources.EncryptedResourceMetadata
import com.telnetro.core.io.ziparchive.ZipArchiveInformation

/**
 * cacheSize defaults to 16 * 1024 = 16384 and is passed unchanged to the base class.
 */
public class ZipResourceProvider(
    dataSource: RandomAccessDataSource,
    public val zipArchiveInformation: ZipArchiveInformation,
    public val cacheSize: Int = 16 * 1024
) : BaseZipResourceProvider(dataSource, zipArchiveInformation, cacheSize) {

    public companion object {
        // Asynchronous factory methods
        public fun create(
            dataSource: RandomAccessDataSource,
            serializedZipArchiveInformation: ByteArray,
            onSuccess: (ZipResourceProvider) -> Unit,
            onError: (exception: TelnetroException) -> Unit
        ) {
            // Deserialization and construction both run inside the lambda given to
            // launchWithCallbacks, which decides how results and failures reach onSuccess and
            // onError.
            launchWithCallbacks(
                CoroutineScope(Dispatchers.Main),
                {
                    // Neither factory passes cacheSize, so providers created here always use the
                    // 16384 default.
                    ZipResourceProvider(
                        dataSource,
                        ZipArchiveInformation.deserialize(serializedZipArchiveInformation)
                    )
                },
                onSuccess,
                onError
            )
        }

        // Suspending factory method
        public suspend fun create(
            dataSource: RandomAccessDataSource,
            serializedZipArchiveInformation: ByteArray
        ): TelnetroResult<ZipResourceProvider> {
            // Runs on the IO dispatcher. Only TelnetroException becomes an Error result; any other
            // exception reaches the caller.
            return withContext(Dispatchers.IO) {
                try {
                    TelnetroResult.Success(
                        ZipResourceProvider(
                            dataSource,
                            ZipArchiveInformation.deserialize(serializedZipArchiveInformation)
                        )
                    )
                } catch (exception: TelnetroException) {
                    TelnetroResult.Error(exception)
                }
            }
        }
    }

    /**
     * A list of objects describing all the resource supported by this provider
     */
    override val resourceManifest: List<EncryptedResourceMetadata> = getResourceManifestInternal()

    /**
     * The default options come from the ResourceProvider interface, because Kotlin overrides
     * inherit default argument values and cannot redeclare them.
     */
    override fun fetch(path: String, options: ResourceRequestOptions): ResourceResponse {
        return fetchInternal(path, options)
    }

    @Throws(ResourceException.LookupFailed::class)
    override fun fetchMetadata(path: String, options: ResourceRequestOptions): EncryptedResourceMetadata? {
        return fetchMetadataInternal(path, options)
    }

    @Throws(Exception::class)
    public fun getSerializedZipArchiveInformation(): ByteArray {
        return getSerializedZipArchiveInformationInternal()
    }
}
