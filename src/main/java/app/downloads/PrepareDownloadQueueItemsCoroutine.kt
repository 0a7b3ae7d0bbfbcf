/*
 * Resolves a stream URL for each track of one release and pairs each URL with its track as a
 * download target. Each track is resolved in its own async child of the given scope. For e-book
 * releases, the stream's mime type is also saved against the track id.
 */
package app.downloads

import app.media.model.DownloadItem
import app.media.model.ReleaseType
import app.result.getOrHandle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import sdk.logging.logError

internal class PrepareDownloadQueueItemsCoroutine(
    private val tracks: List<DownloadItem>,
    private val resolver: DownloadController,
    private val releaseId: String,
    private val type: ReleaseType
) : suspend (CoroutineScope) -> List<TrackTarget> {
    override suspend operator fun invoke(coroutineScope: CoroutineScope): List<TrackTarget> {
        // Runs one coroutine per track, so all tracks are resolved at the same time, and an empty
        // track list gives an empty result.
        val targets = tracks.map { track ->
            coroutineScope.async {
                val streamInfo = resolver.streamRepository.resolveStream(
                    type == ReleaseType.E_BOOK,
                    releaseId,
                    track.trackId
                ).getOrHandle { error -> DownloadController.DataSourceFailure(error) }

                // E-book tracks need their playlist fetched for the stream's mime type
                if (type == ReleaseType.E_BOOK) {
                    val mimeType = streamInfo.mimeType
                    // A missing mime type is logged but still yields a target, with no mime type
                    // saved for that track.
                    if (mimeType == null) {
                        logError(MimeTypeNullLogMessage)
                        return@async TrackTarget(
                            url = streamInfo.url,
                            tag = track
                        )
                    }
                    resolver.repository.saveMimeType(
                        entityId = track.trackId,
                        mimeType = mimeType
                    )
                }


                TrackTarget(
                    url = streamInfo.url,
                    tag = track
                )
            }
        }
        // Results come back in the same order as tracks, and if any async fails, awaitAll fails
        // with that exception.
        return targets.awaitAll()
    }

    private object MimeTypeNullLogMessage : () -> Any {
        override fun invoke(): Any = "Mime type is null"
    }
}
