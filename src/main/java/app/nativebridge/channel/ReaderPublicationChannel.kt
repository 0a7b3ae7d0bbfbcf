/*
 * Routes reader-publication operations over the native bridge: most methods build an outgoing
 * request, send it on this channel's id through client(), await the reply and cast it to the
 * matching incoming response, often unwrapping one field. Timeline-building calls also store a
 * progress callback in a map keyed by publication id, which removeCallback clears. Resource reads
 * are chunked: a start request returns the first base64 chunk and, when not done, a stream id that
 * is polled with follow-up requests until a chunk reports done. Incoming decryption requests are
 * served synchronously from the publication registry reachable through the publication field.
 */
package app.nativebridge.channel

import android.util.Base64
import app.audio.TtsOptions
import app.audio.TtsVoice
import app.content.EpubReaderPublicationImpl
import app.content.PublicationHandleImpl
import app.locator.ContentLocator
import b8.v0_2
import b8.w0_2
import com.telnetro.nativebridge.message.NativeBridgeChannelId
import com.telnetro.nativebridge.message.readerpublication.ReaderPublicationIncomingRequest
import com.telnetro.nativebridge.message.readerpublication.ReaderPublicationIncomingResponse
import com.telnetro.nativebridge.message.readerpublication.ReaderPublicationOutgoingRequest
import com.telnetro.nativebridge.message.readerpublication.ReaderPublicationOutgoingResponse
import com.telnetro.readingsystem.base.FetchNavigationItemReferencesOptions
import com.telnetro.readingsystem.base.FetchNavigationItemReferencesResultData
import com.telnetro.readingsystem.base.MediaOverlaySyncMediaTimelineConfiguration
import com.telnetro.readingsystem.base.ReaderPublicationNavigationData
import com.telnetro.readingsystem.exception.DecryptionFailException
import com.telnetro.readingsystem.formatadapter.epub.EpubContentPositionTimelineOptions
import java.io.ByteArrayOutputStream
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Native bridge channel for requests concerning reader publications.
 */
class ReaderPublicationChannel(
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : NativeBridgeChannel(), CoroutineScope {
    /**
     * Extra context element combined with Dispatchers.Main each time coroutineContext is read.
     */
    private val scope: v0_2 = w0_2.a()

    /**
     * Must be set before decryptResource runs; while null, every decryption request ends in
     * DecryptionFailException. A non-null value is cast with as to PublicationHandleImpl, so any
     * other implementation makes decryptResource throw ClassCastException.
     */
    var publication: PublicationHandle? = null

    /**
     * Progress callbacks for timeline builds, keyed by publication id, so each publication holds
     * at most one: starting a second build for the same id replaces the earlier callback. Entries
     * stay until removeCallback is called with that id.
     */
    private val pendingCallbacks = mutableMapOf<Int, (Double) -> Unit>()

    /**
     * Passed with every send in this class so the bridge routes these messages to the
     * reader-publication channel.
     */
    override val channelId: NativeBridgeChannelId = NativeBridgeChannelId.READER_PUBLICATION

    suspend fun createEpubContentPositionTimeline(
        publicationId: Int,
        timelineId: Int,
        readerDocumentIndexes: ArrayList<Int>,
        options: EpubContentPositionTimelineOptions,
        onProgress: (Double) -> Unit
    ): ReaderPublicationIncomingResponse.CreateEpubContentPositionTimeline {
        // Stored before the request is sent, so the callback is already registered before any
        // reply to this request can arrive.
        this.pendingCallbacks[publicationId] = onProgress

        val request = ReaderPublicationOutgoingRequest.CreateEpubContentPositionTimeline(
            publicationId = publicationId,
            timelineId = timelineId,
            readerDocumentIndexes = readerDocumentIndexes,
            options = options
        )
        // Suspends until the peer answers; the cast throws ClassCastException if the reply is a
        // different response type. Every request method below follows this same send, await and
        // cast pattern.
        return client().send(request, channelId).await() as ReaderPublicationIncomingResponse.CreateEpubContentPositionTimeline
    }

    suspend fun createPdfContentPositionTimeline(
        publicationId: Int,
        timelineId: Int,
        readerDocumentIndexes: ArrayList<Int>,
        onProgress: (Double) -> Unit
    ): ReaderPublicationIncomingResponse.CreatePdfContentPositionTimeline {
        this.pendingCallbacks[publicationId] = onProgress

        val request = ReaderPublicationOutgoingRequest.CreatePdfContentPositionTimeline(
            publicationId = publicationId,
            timelineId = timelineId,
            readerDocumentIndexes = readerDocumentIndexes
        )
        return client().send(request, channelId).await() as ReaderPublicationIncomingResponse.CreatePdfContentPositionTimeline
    }

    suspend fun createTtsSyncMediaTimeline(
        publicationId: Int,
        timelineId: Int,
        readerDocumentIndexes: List<Int>,
        startReadingAtFragmentIdentifier: Int?,
        complexityLevel: Int,
        ttsOptions: TtsOptions,
        ttsVoice: TtsVoice,
        onProgress: (Double) -> Unit
    ): ReaderPublicationIncomingResponse.CreateTtsSyncMediaTimeline {
        this.pendingCallbacks[publicationId] = onProgress

        // Same flow as the EPUB timeline; startReadingAtFragmentIdentifier may be null and is
        // forwarded as is.
        val request = ReaderPublicationOutgoingRequest.CreateTtsSyncMediaTimeline(
            publicationId = publicationId,
            timelineId = timelineId,
            readerDocumentIndexes = readerDocumentIndexes,
            complexityLevel = complexityLevel,
            startReadingAtFragmentIdentifier = startReadingAtFragmentIdentifier,
            ttsOptions = ttsOptions,
            ttsVoice = ttsVoice
        )
        return client().send(request, channelId).await() as ReaderPublicationIncomingResponse.CreateTtsSyncMediaTimeline
    }

    suspend fun createEpubSyncMediaTimeline(
        publicationId: Int,
        timelineId: Int,
        readerDocumentIndexes: ArrayList<Int>,
        configuration: MediaOverlaySyncMediaTimelineConfiguration,
        onProgress: (Double) -> Unit
    ): ReaderPublicationIncomingResponse.CreateEpubSyncMediaTimeline {
        this.pendingCallbacks[publicationId] = onProgress

        // Of the configuration, only audioRendererOptions is placed in the request.
        val request = ReaderPublicationOutgoingRequest.CreateEpubSyncMediaTimeline(
            publicationId = publicationId,
            timelineId = timelineId,
            readerDocumentIndexes = readerDocumentIndexes,
            audioRendererOptions = configuration.audioRendererOptions
        )

        return client().send(request, channelId).await() as ReaderPublicationIncomingResponse.CreateEpubSyncMediaTimeline
    }

    /**
     * Removing an id that has no entry leaves the map unchanged.
     */
    fun removeCallback(identifier: Int) {
        pendingCallbacks.remove(identifier)
    }

    override val coroutineContext: CoroutineContext
        get() {
        // Built anew on every access, so coroutines launched from this channel start on the main
        // dispatcher unless they switch context.
        return Dispatchers.Main + scope
    }

    /**
     * Serves a decryption request synchronously: finds the EPUB publication with
     * request.publicationId in the registry, picks the encryption method named by
     * request.encryptionMethodName, decrypts the base64-decoded payload with the resource metadata
     * and XML encryption info, and returns the result base64-encoded without line wraps.
     */
    @Throws(DecryptionFailException::class)
    fun decryptResource(request: ReaderPublicationIncomingRequest): ReaderPublicationOutgoingResponse.DecryptResource {
        return when (request) {
            is ReaderPublicationIncomingRequest.DecryptResource -> {
                // The safe cast turns a missing id or a non-EPUB publication into null rather than
                // an exception.
                val publication = (publication?.let {
                    (it as PublicationHandleImpl).registry.publications[request.publicationId]
                } as? EpubReaderPublicationImpl)
                // Null when there is no publication or no method under that name; the payload is
                // decoded only after a method is found.
                val decryptedData = publication?.encryptionMethods?.get(request.encryptionMethodName)?.let {
                    val base64Binary = Base64.decode(request.base64, Base64.NO_WRAP)
                    it.decrypt(base64Binary, request.resourceMetadata, request.xmlEncryptionInfo)
                }

                // Any null along the chain ends in DecryptionFailException, so no response is
                // built without decrypted bytes.
                decryptedData?.let {
                    ReaderPublicationOutgoingResponse.DecryptResource(
                        Base64.encodeToString(
                            it,
                            Base64.NO_WRAP
                        )
                    )
                } ?: throw DecryptionFailException()
            }
        }
    }

    /*
    * ReaderPublication API
    */

    suspend fun fetchPublicationNavigation(publicationId: Int): ReaderPublicationNavigationData {
        // Navigation data for one publication, unwrapped from the Navigation response.
        val request = ReaderPublicationOutgoingRequest.Navigation(publicationId)
        return (client().send(request, channelId).await() as ReaderPublicationIncomingResponse.Navigation).publicationNavigation
    }

    /**
     * Assembles a whole resource in memory. The first chunk comes inside the start response; if
     * done is false, the rest are pulled by stream id. Example: a start reply with 4 bytes and
     * done=false, then a next reply with 3 bytes and done=true, yields 7 bytes after one follow-up
     * request.
     */
    suspend fun readResourceBytes(publicationId: Int, resourceIdentifier: String): ByteArray {
        val message = ReaderPublicationOutgoingRequest.ResourceStreamStart(
            publicationId = publicationId,
            resourceIdentifier = resourceIdentifier
        )

        val response = client().send(message, channelId).await() as ReaderPublicationIncomingResponse.ResourceStreamStart
        val outputStream = ByteArrayOutputStream()

        // Base64 decoding and writing run on ioDispatcher; a null base64 adds no bytes but does
        // not end the read.
        withContext(ioDispatcher) {
            response.base64?.let { base64 ->
                outputStream.write(Base64.decode(base64, Base64.NO_WRAP))
            }
        }

        // The start chunk is already written, so later chunks are appended after it in the order
        // they arrive.
        if (!response.done) {
            val streamId = response.streamId
            prepareOutputStreamAsync(streamId, outputStream)
        }

        // Reached only after prepareOutputStreamAsync has returned, so the array holds every
        // chunk.
        return outputStream.toByteArray()
    }

    /**
     * The location helpers below send the locators to the peer and return its single result field;
     * no comparison or range logic runs on this side.
     */
    suspend fun collapseToStart(publicationId: Int, location: ContentLocator): ContentLocator {
        val message = ReaderPublicationOutgoingRequest.LocationCollapseToStart(publicationId, location)
        return (client().send(message, channelId).await() as ReaderPublicationIncomingResponse.LocationCollapseToStart).result
    }

    suspend fun collapseToEnd(publicationId: Int, location: ContentLocator): ContentLocator {
        val message = ReaderPublicationOutgoingRequest.LocationCollapseToEnd(publicationId, location)
        return (client().send(message, channelId).await() as ReaderPublicationIncomingResponse.LocationCollapseToEnd).result
    }

    /**
     * Unlike the helpers around it, returns the whole response; baseLocatorJson may be null and is
     * forwarded unchanged.
     */
    suspend fun fetchLocatorFromHref(publicationId: Int, href: String, baseLocatorJson: String?): ReaderPublicationIncomingResponse.EpubFetchLocatorFromHref {
        val message = ReaderPublicationOutgoingRequest.EpubFetchLocatorFromHref(publicationId, href, baseLocatorJson)
        return client().send(message, channelId).await() as ReaderPublicationIncomingResponse.EpubFetchLocatorFromHref
    }

    suspend fun locationContains(publicationId: Int, location: ContentLocator, candidate: ContentLocator): Boolean {
        val message = ReaderPublicationOutgoingRequest.LocationContains(publicationId, location, candidate)
        return (client().send(message, channelId).await() as ReaderPublicationIncomingResponse.LocationContains).result
    }

    suspend fun locationCreateRangeTo(publicationId: Int, location: ContentLocator, endLocation: ContentLocator): ContentLocator {
        val message = ReaderPublicationOutgoingRequest.LocationCreateRange(publicationId, location, endLocation)
        return (client().send(message, channelId).await() as ReaderPublicationIncomingResponse.LocationCreateRange).result
    }

    suspend fun locationFetchReaderDocuments(publicationId: Int, location: ContentLocator): List<Int> {
        val message = ReaderPublicationOutgoingRequest.LocationFetchReaderDocuments(publicationId, location)
        return (client().send(message, channelId).await() as ReaderPublicationIncomingResponse.LocationFetchReaderDocuments).readerDocumentIndexes
    }

    suspend fun fetchNavigationItemReferences(publicationId: Int, location: ContentLocator, options: FetchNavigationItemReferencesOptions): FetchNavigationItemReferencesResultData {
        val message = ReaderPublicationOutgoingRequest.FetchNavigationItemReferences(publicationId, location, options)
        return (client().send(message, channelId).await() as ReaderPublicationIncomingResponse.FetchNavigationItemReferences).result
    }

    suspend fun locationEquals(publicationId: Int, location: ContentLocator, candidate: ContentLocator): Boolean {
        val message = ReaderPublicationOutgoingRequest.LocationEquals(publicationId, location, candidate)
        return (client().send(message, channelId).await() as ReaderPublicationIncomingResponse.LocationEquals).result
    }

    /**
     * The two locators keep their argument order in the request, so swapping location1 and
     * location2 asks a different question.
     */
    suspend fun locationIsAfter(publicationId: Int, location1: ContentLocator, location2: ContentLocator): Boolean {
        val message = ReaderPublicationOutgoingRequest.LocationIsAfter(publicationId, location1, location2)
        return (client().send(message, channelId).await() as ReaderPublicationIncomingResponse.LocationIsAfter).result
    }

    suspend fun locationIsBefore(publicationId: Int, location1: ContentLocator, location2: ContentLocator): Boolean {
        val message = ReaderPublicationOutgoingRequest.LocationIsBefore(publicationId, location1, location2)
        return (client().send(message, channelId).await() as ReaderPublicationIncomingResponse.LocationIsBefore).result
    }

    suspend fun locationIntersects(publicationId: Int, location1: ContentLocator, location2: ContentLocator): Boolean {
        val message = ReaderPublicationOutgoingRequest.LocationIntersects(publicationId, location1, location2)
        return (client().send(message, channelId).await() as ReaderPublicationIncomingResponse.LocationIntersects).result
    }

    suspend fun locationTextContent(publicationId: Int, location: ContentLocator): String {
        val message = ReaderPublicationOutgoingRequest.LocationTextContent(publicationId, location)
        return (client().send(message, channelId).await() as ReaderPublicationIncomingResponse.LocationTextContent).result
    }

    /**
     * limit is not checked here and is forwarded unchanged, as in locationTextContentBefore.
     */
    suspend fun locationTextContentAfter(publicationId: Int, location: ContentLocator, limit: Int): String {
        val message = ReaderPublicationOutgoingRequest.LocationTextContentAfter(publicationId, location, limit)
        return (client().send(message, channelId).await() as ReaderPublicationIncomingResponse.LocationTextContentAfter).result
    }

    suspend fun locationTextContentBefore(publicationId: Int, location: ContentLocator, limit: Int): String {
        val message = ReaderPublicationOutgoingRequest.LocationTextContentBefore(publicationId, location, limit)
        return (client().send(message, channelId).await() as ReaderPublicationIncomingResponse.LocationTextContentBefore).result
    }

    /*
    * Internal
    */

    private suspend fun prepareOutputStreamAsync(streamId: Int, outputStream: ByteArrayOutputStream) {
        // The first follow-up is requested before the loop because the start response already
        // carried the chunk before it.
        var previousChunk = fetchNextStreamPartAsync(streamId)

        while (true) {
            val chunk = previousChunk

            // Each chunk is written before the next request goes out, so chunks are requested
            // strictly one at a time.
            withContext(ioDispatcher) {
                chunk.base64?.let { base64 ->
                    outputStream.write(Base64.decode(base64, Base64.NO_WRAP))
                }
            }

            // Checked after writing, so the final chunk's data is kept; the loop exits only on
            // done=true or an exception from send, await or the cast.
            val done = chunk.done
            if (done) {
                break
            } else {
                previousChunk = fetchNextStreamPartAsync(streamId)
            }
        }
    }

    /**
     * Sends one follow-up request for the given stream and returns its chunk; any other reply type
     * fails the cast with ClassCastException.
     */
    private suspend fun fetchNextStreamPartAsync(streamId: Int): ReaderPublicationIncomingResponse.ResourceStreamNext {
        val message = ReaderPublicationOutgoingRequest.ResourceStreamNext(streamId)
        return client().send(message, channelId).await() as ReaderPublicationIncomingResponse.ResourceStreamNext
    }
}
