/*
 * Resolves a readable resource for a reader item, using either a downloaded local file or an
 * online stream. provideReaderResource reads the current session value once. It takes the local
 * branch only when the origin is not ONLINE and the download store reports the item as downloaded;
 * otherwise it fetches online. Both branches end in buildResource, which maps the stream type to a
 * publication type and wraps the result in a ReaderResource or an error.
 */
package readerdata

import android.net.Uri
import app.data.dao.StreamContextDao
import player.engine.ResourceSourceType
import errors.ResourceUnavailableError
import app.browse.ContentStorage
import kotlinx.coroutines.flow.first
import sdk.logging.logError
import sdk.logging.logErrorWithThrowable
import sdk.logging.logVerbose
import app.mapping.AccessEntryFactory
import app.media.model.EntityKind
import app.media.model.ReaderResource
import model.ResourceOrigin
import readerapi.ReaderResourceProvider
import readerbase.BaseReaderProvider
import app.release.ReleaseLocalDataSource
import app.result.Result
import app.session.SessionTokenProvider
import storage.DownloadRepositoryImpl
import streams.CacheRepository
import streams.OnlineSource
import app.stream.data.OnlineTrackStreamFetcher

internal class DefaultReaderResourceProvider(
    private val dispatcherProvider: SessionTokenProvider,
    private val downloadManager: ReleaseLocalDataSource,
    private val cacheRepository: CacheRepository,
    private val onlineSource: OnlineSource,
    private val localFileProvider: ContentStorage,
    private val fileStore: DownloadRepositoryImpl,
) : BaseReaderProvider(downloadManager), ReaderResourceProvider {
    /**
     * Returns an error result when the stream type has no publication type mapping; the context
     * argument ends up in the resource's userId field.
     */
    private fun buildResource(
        url: Uri,
        sourceType: ResourceSourceType,
        streamType: String?,
        context: String?,
    ): Result<ReaderResource> =
        when (
            val readerPublicationType =
                AccessEntryFactory.publicationTypeMapper(streamType)
        ) {
            null -> {
                logError(this) {
                    "Can't provide ReaderEngineItemPublicationType for stream type: $streamType"
                }
                Result.Error(ResourceUnavailableError())
            }

            else -> Result.Success(
                ReaderResource(
                    url = url,
                    sourceType = sourceType,
                    publicationType = readerPublicationType,
                    userId = context,
                )
            )
        }

    override suspend fun provideReaderResource(
        id: String,
        type: String,
        streamPolicy: ResourceOrigin,
    ): Result<ReaderResource> {
        logVerbose(this) { "Providing resource for $id ($streamPolicy)" }
        // Only the first emitted session value is used; it may be null, and in that case the local
        // resource is built without any stored context.
        val userId = dispatcherProvider.getSession().first()
        return if (streamPolicy != ResourceOrigin.ONLINE && fileStore.isDownloaded(type, id, userId)) {
            provideLocal(id, userId) {
                // A failure to resolve the local file is logged and returned as an error from the
                // provideLocal block instead of propagating.
                val localPath = try {
                    localFileProvider.trackFile(id, type)
                } catch (throwable: Throwable) {
                    val message = "Unable to access reader local track file"
                    logErrorWithThrowable(this, throwable) { message }
                    return@provideLocal Result.Error(message, throwable)
                }
                val url = Uri.fromFile(localPath)
                val streamType = downloadManager.getMimeType(type, EntityKind.TRACK)
                // With no session, no context is attached; otherwise the stored context for this
                // user and the type argument, if one is found, is mapped and attached.
                when (userId) {
                    null -> buildResource(url, ResourceSourceType.LOCAL_ENCRYPTED, streamType, context = null)
                    else -> {
                        val userBookmark = (cacheRepository.dao as StreamContextDao).findContext(userId, type)
                        buildResource(
                            url,
                            ResourceSourceType.LOCAL_ENCRYPTED,
                            streamType,
                            userBookmark?.let { AccessEntryFactory.contextMapper(it) },
                        )
                    }
                }
            }
        } else {
            provideOnline(id, userId) {
                // A fetch error is returned unchanged; a success supplies the url and mimeType
                // used to build an ONLINE resource.
                val fetchStatus = onlineSource.fetch(
                    fallbackToCache = true,
                    fetcher = OnlineTrackStreamFetcher(onlineSource, type)
                )
                when (fetchStatus) {
                    is Result.Success -> with(fetchStatus.data) {
                        // The url on the right is the fetched data's string field, because the new
                        // local is not yet in scope; it is parsed as a URI, not treated as a file
                        // path.
                        val url = Uri.parse(url)
                        buildResource(url, ResourceSourceType.ONLINE, mimeType, context)
                    }

                    is Result.Error -> fetchStatus
                }
            }
        }
    }
}
