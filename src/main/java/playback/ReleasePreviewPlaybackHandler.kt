/*
 * Plays release previews on top of BasePlaybackActionHandler. submit and submitForPlayback fetch a
 * preview resource, wrap it in a PlaybackEngineItem tagged with a ReleasePlaybackItem, and pass it
 * to playItem. togglePlayback and seek later read that tag back from the first value of the active
 * playback state, so they only succeed once an item has been submitted. Pause, seek, play and
 * playItem calls are switched to Dispatchers.Main, and every path that starts playback first
 * checks isMeteredNetworkViolated. Bookmark, track-switch and from-position requests are refused
 * with error code 2.
 */
package playback

import no.rensavo.data.common.analytics.EventTracker
import tracking.PlaybackSource
import android.content.Context
import android.net.Uri
import app.downloads.DownloadRepository
import player.engine.PlaybackEngineItem
import player.engine.ResourceSourceType
import app.error.MeteredNetworkRestricted
import app.media.model.Bookmark
import app.media.model.PreviewResource
import app.media.model.RangeKind
import app.playback.PlaybackLocation
import app.playback.PlaybackResourceProvider
import playback.model.PlaybackStateDispatcher
import app.playback.ReleasePlaybackItem
import player.engine.Player
import app.release2.BeatStreamApi
import app.result.Result
import app.useractions.toThrowable
import app.session.SessionTokenProvider
import connectivity.ConnectivityStateResolver
import player.engine.DecryptorProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import sdk.logging.logDebug
import sdk.logging.logError
import sdk.logging.logErrorWithThrowable
import sdk.logging.logInfo
import sdk.logging.logVerbose
import sdk.logging.logWarn
import session.SessionHolder
import java.util.concurrent.TimeUnit

/**
 * Most dependencies go straight to the base class. Only the state dispatcher, resource provider,
 * session token provider and event tracker are kept here, and the session token provider is also
 * passed to the base.
 */
internal class ReleasePreviewPlaybackHandler(
    context : Context,
    playerEngine : Player,
    private val playbackStateDispatcher : PlaybackStateDispatcher,
    private val playbackResourceProvider : PlaybackResourceProvider,
    playerEngineDecryptorProvider : DecryptorProvider,
    releaseRepository : BeatStreamApi,
    private val previewSource : SessionTokenProvider,
    sessionHolder : SessionHolder,
    downloadsRepository : DownloadRepository,
    connectivityStateResolver : ConnectivityStateResolver,
    private val eventTracker : EventTracker,
) : BasePlaybackActionHandler(
    context,
    playerEngine,
    playerEngineDecryptorProvider,
    previewSource,
    sessionHolder,
    downloadsRepository,
    releaseRepository,
    connectivityStateResolver
) {

    /**
     * Message objects are passed as lambdas to the logging calls, so the string is produced only
     * when invoke runs.
     */
    private object NoActivePlayingItemMessage : () -> String {
        override fun invoke() : String = "No active playing item of specified type available"
    }

    private object UnsupportedSeekMessage : () -> String {
        override fun invoke() : String = "Playback from position is not supported for release preview"
    }

    /**
     * Holds the position and release id so the debug text can be formatted later, when invoke is
     * called.
     */
    private class SeekPositionMessage(
        private val position : Int,
        private val releaseId : String,
    ) : () -> String {
        override fun invoke() : String = "Starting playback seek(position: $position) for release: $releaseId"
    }

    /**
     * A null position makes submitForPlayback start the item at 0 ms.
     */
    data class PreviewPlaybackSubmitCommand(
        val releaseId : String,
        val position : Int? = null,
    )

    /**
     * Pauses when the engine reports one of ACTIVE_STATES; otherwise it resumes the current
     * preview. A sample-play event is logged only on the resume path.
     */
    suspend fun togglePlayback(eventEntrySource : PlaybackSource) : Result<Unit> {
        if (playerEngine.getState() in ACTIVE_STATES) {
            logVerbose { "Toggling playback (pause)" }

            withContext(Dispatchers.Main) {
                playerEngine.pause()
            }

            return Result.Success(Unit)
        } else {
            logVerbose { "Toggling playback (resume)" }
            // The item must be a ReleasePlaybackItem. If there is no active state, or its item is
            // of another type, the method returns error code 2 without touching the engine.
            val type =
                playbackStateDispatcher.activePlaybackState().first()?.item as? ReleasePlaybackItem ?: run {
                    logError(NoActivePlayingItemMessage)
                    return Result.Error(2, "No active playing item of specified type available", null)
                }

            // The metered flag is hard-coded to true here, unlike submit, which takes it from the
            // caller.
            if (isMeteredNetworkViolated(
                    type.id,
                    true
                )
            ) return Result.Error(MeteredNetworkRestricted())

            // The conversion truncates: 25999 ms becomes 25 s.
            val playbackPosition =
                TimeUnit.MILLISECONDS.toSeconds(playerEngine.getPosition())

            // The preview has played to its end, so it starts again from the beginning.
            if (playbackPosition + type.position >= type.duration) {
                logDebug { "Resetting preview playback" }
                withContext(Dispatchers.Main) {
                    playerEngine.seekTo(0L)
                    playerEngine.play()
                }
            } else withContext(Dispatchers.Main) {
                playerEngine.play()
            }

            // This runs after either resume branch and is not reached when the metered check
            // fails.
            eventTracker.logPlaySample(type.id, eventEntrySource)


            return Result.Success(Unit)
        }
    }

    /**
     * Refuses at once with code 2 and never touches the engine.
     */
    override suspend fun playBookmark(
        releaseId : String,
        bookmark : Bookmark,
    ) : Result<Unit> {
        logWarn { "Bookmark playback is not available for release preview" }
        return Result.Error(2, "Bookmark playback is not available for release preview", null)
    }

    /**
     * Only releaseId reaches the submit command, so the playback always starts at 0 ms.
     */
    suspend fun submit(
        releaseId : String,
        metered : Boolean,
        eventEntrySource : PlaybackSource?,
        position : Int?,
        location : PlaybackLocation?,
    ) : Result<Unit> {
        logVerbose { "Release preview playback initiated: $releaseId" }

        if (isMeteredNetworkViolated(
                releaseId,
                metered
            )
        ) return Result.Error(MeteredNetworkRestricted())

        return submitForPlayback(PreviewPlaybackSubmitCommand(releaseId)).also {
            // Runs through also, so the sample is logged whenever a source is given, whether
            // submitForPlayback succeeded or returned an error.
            if (eventEntrySource != null) eventTracker.logPlaySample(releaseId, eventEntrySource)
        }
    }

    override suspend fun playFromBookmarkId(
        bookmarkId : String,
        releaseId : String,
    ) : Result<Unit> {
        logWarn { "Bookmark playback is not available for release preview" }
        return Result.Error(2, "Bookmark playback is not available for release preview", null)
    }

    suspend fun switchTrack() : Result<Unit> {
        logWarn { "Track switch is not available for release preview" }
        return Result.Error(2, "Track switch is not available for release preview", null)
    }

    /**
     * Reuses the id of the currently tagged item. It calls startPlayback with metered = false, so
     * the metered check there is made with false.
     */
    suspend fun seek(position : Int) : Result<Unit> {
        val type =
            playbackStateDispatcher.activePlaybackState().first()?.item as? ReleasePlaybackItem ?: run {
                logError(NoActivePlayingItemMessage)
                return Result.Error(2, "No active playing item of specified type available", null)
            }

        return startPlayback(type.id, position, false)
    }

    /**
     * Does nothing beyond the warning, and returns no result.
     */
    suspend fun submitLastPlayed() {
        logWarn { "Last played item submission is not available for release preview" }
    }

    suspend fun playFromPosition(
        position : Int,
        id : String,
    ) : Result<Unit> {
        logWarn(UnsupportedSeekMessage)
        return Result.Error(2, "Playback from position is not supported for release preview", null)
    }

    /**
     * Returns the provider's result unchanged. The branches only log, with the URL on success and
     * the converted throwable on error.
     */
    suspend fun retrievePreviewPlaybackResource(releaseId : String) : Result<PreviewResource> {
        val result = playbackResourceProvider.getPreviewResource(releaseId)
        if (result is Result.Success) {
            val resource = result.data
            logInfo { "Retrieved playback preview resource for ${releaseId}: ${resource.url} " }
        }
        if (result is Result.Error) {
            logErrorWithThrowable(result.error.toThrowable()) {
                "Unable to retrieve playback preview resource for ${releaseId}"
            }
        }
        return result
    }

    /**
     * The position is in seconds. For example, 12 becomes seekTo(12000) and is followed by play,
     * with no new item being loaded.
     */
    suspend fun startPlayback(
        releaseId : String,
        position : Int,
        metered : Boolean,
    ) : Result<Unit> {
        logDebug(SeekPositionMessage(position, releaseId))

        if (isMeteredNetworkViolated(
                releaseId,
                metered
            )
        ) return Result.Error(MeteredNetworkRestricted())

        withContext(Dispatchers.Main) {
            playerEngine.seekTo(TimeUnit.SECONDS.toMillis(position.toLong()))
            playerEngine.play()
        }

        return Result.Success(Unit)
    }

    /**
     * Fetches the preview resource, then hands a new engine item to playItem.
     */
    suspend fun submitForPlayback(service : PreviewPlaybackSubmitCommand) : Result<Unit> {
        // The destructuring follows the data class order: releaseId, then position.
        val (id, position) = service
        if (isMeteredNetworkViolated(
                id,
                true
            )
        ) return Result.Error(MeteredNetworkRestricted())

        // An error from the resource fetch is returned as is, before any engine work.
        val preview =
            when (val result = retrievePreviewPlaybackResource(id)) {
                is Result.Success -> result.data
                is Result.Error -> return result
            }

        // The window offset is kept only for RELEASE ranges. Any other kind, or no window, leaves
        // it null.
        val windowOffset =
            preview.window?.takeIf { it.kind == RangeKind.RELEASE }?.offset

        val uri = Uri.parse(preview.url)
        // preview.position is treated as the length in seconds. The engine item gets it in
        // milliseconds (30 becomes 30000), while the tag keeps the raw seconds that togglePlayback
        // compares against.
        val duration = TimeUnit.SECONDS.toMillis(preview.position.toLong())

        val tag =
            ReleasePlaybackItem(
                onlineCollectionId = previewSource.getSession().first(),
                id = id,
                duration = preview.position,
                position = windowOffset
            )

        val item =
            PlaybackEngineItem(
                sourceType = ResourceSourceType.REMOTE_PROGRESSIVE,
                uri = uri,
                duration = duration,
                metadata = composeMediaMetadata(id),
                tag = tag
            )

        withContext(Dispatchers.Main) {
            // A command position of 45 starts at 45000 ms. A null position starts at 0.
            val startPosition = position?.let { TimeUnit.SECONDS.toMillis(it.toLong()) } ?: 0L
            playItem(item, startPosition)
        }

        return Result.Success(Unit)
    }


}
