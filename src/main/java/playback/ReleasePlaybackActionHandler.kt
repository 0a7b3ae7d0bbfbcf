package playback

import android.content.Context
import android.net.Uri
import app.data.dao.BookmarkDao
import app.data.dao.MediaProgressDao
import app.downloads.DownloadRepository
import app.error.MeteredNetwork
import app.error.ReleaseNotPlayable
import app.media.model.Bookmark
import app.media.model.DownloadStatus
import app.media.model.PlaybackPosition
import app.model.Track
import app.release.ReleaseRemoteDataSource
import app.release2.BeatStreamApi
import app.result.Result
import app.session.SessionTokenProvider
import app.stream.data.StreamRemoteDataSource
import connectivity.ConnectivityStateResolver
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import app.playback.ExoPlayerPlaybackHandler
import player.CoverMode
import player.PlaybackStateSnapshot
import player.ReleaseTrackState
import player.TrackKey
import player.engine.DecryptorProvider
import player.engine.PlaybackEngineItem
import player.engine.Player
import player.engine.ResourceSourceType
import playback.model.PlaybackItem
import playback.model.PlaybackStateDispatcher
import sdk.logging.logDebug
import sdk.logging.logError
import sdk.logging.logInfo
import sdk.logging.logVerbose
import sdk.logging.logWarn
import session.SessionHolder
import tracking.PlaybackSource

/**
 * Plays releases track by track: the release's tracks come from the backend, each track's online
 * stream is handed to the engine with a [TrackItem] as its tag, and positions are seconds in the
 * release; a downloaded release plays its tracks kept on the device from their files. Engine calls
 * run on the main thread.
 */
class ReleasePlaybackActionHandler(
    context: Context,
    playerEngine: Player,
    playerEngineDecryptorProvider: DecryptorProvider,
    sessionProvider: SessionTokenProvider,
    sessionHolder: SessionHolder,
    downloadRepository: DownloadRepository,
    releaseRepository: BeatStreamApi,
    connectivityStateResolver: ConnectivityStateResolver,
    private val stateDispatcher: PlaybackStateDispatcher,
    private val releaseSource: ReleaseRemoteDataSource,
    private val streamSource: StreamRemoteDataSource,
    private val progresses: MediaProgressDao,
    private val bookmarks: BookmarkDao,
) : BasePlaybackActionHandler(
    context,
    playerEngine,
    playerEngineDecryptorProvider,
    sessionProvider,
    sessionHolder,
    downloadRepository,
    releaseRepository,
    connectivityStateResolver,
) {

    val playerEngine2: Player get() = playerEngine

    /** The release to play from [position] (seconds in the release; null: where the user left it). */
    class PlaybackSubmitCommand(val releaseId: String, val position: Int?, val shouldPlay: Boolean)

    /** A track and a position in it (seconds). */
    class TrackWithOffset(val track: Track, val trackOffset: Int)

    /** A track of a release as the engine's tag: where it starts in the release and how long it is. */
    data class TrackItem(
        override val itemId: String,
        override val releaseId: String,
        override val offsetSeconds: Int,
        override val durationSeconds: Int,
        override val hasNextItem: Boolean,
        val title: String,
    ) : PlaybackItem {
        override val itemType: CoverMode get() = CoverMode.RELEASE

        val track: Track get() = Track(itemId, durationSeconds, title)
    }

    /** The tracks of the release played last, so seeking and switching need no new fetch. */
    private var releaseTracks: Pair<String, List<TrackItem>>? = null

    private val currentItem: TrackItem?
        get() = playerEngine.getCurrentItem()?.tag as? TrackItem

    /** Starts [releaseId] where the user left it, or at [position] (seconds) when given. */
    suspend fun submit(releaseId: String, metered: Boolean, position: Int? = null): Result<Unit> {
        logVerbose(message(LogPlaybackInitiated(releaseId)))
        if (isMeteredNetworkViolated(releaseId, metered)) return Result.Error(MeteredNetwork(isConfirmable = true))
        return submitForPlayback(PlaybackSubmitCommand(releaseId, position, shouldPlay = true))
    }

    /**
     * The toggle of the media notification and session ([source]): in the error state the track
     * is submitted again where it stood (TogglePlaybackCoroutine), else [toggle].
     */
    suspend fun togglePlayback(source: PlaybackSource?): Result<*>? = TogglePlaybackCoroutine(this, this, source)

    /** Pauses while the engine is active, else resumes the track it holds. */
    suspend fun toggle(source: PlaybackSource?): Result<Unit> {
        if (playerEngine.getState() in ACTIVE_STATES) {
            logVerbose(message(LogTogglePause))
            withContext(Dispatchers.Main) { playerEngine.pause() }
            return Result.Success(Unit)
        }
        logVerbose(message(LogToggleResume))
        val item = currentItem ?: return Result.Error(2, "No active playing item of specified type available", null)
        if (isMeteredNetworkViolated(item.releaseId, true)) return Result.Error(MeteredNetwork(isConfirmable = true))
        withContext(Dispatchers.Main) { TogglePlaybackAction(this@ReleasePlaybackActionHandler)() }
        return Result.Success(Unit)
    }

    /** Moves to [position] (seconds in the playing release), in its track or by submitting another. */
    suspend fun seek(position: Int): Result<Unit> {
        val item = currentItem ?: return Result.Error(2, "No active playing item of specified type available", null)
        logDebug(message(LogSeekPosition(position, item.releaseId)))
        val track = tracksOf(item.releaseId).let { it as? Result.Success ?: return it as Result.Error }.data
            .lastOrNull { it.offsetSeconds <= position } ?: return Result.Error(2, "Position $position is outside the release", null)
        val target = TrackWithOffset(track.track, position - track.offsetSeconds)
        val playing = playerEngine.getState() in ACTIVE_STATES
        if (track.itemId == item.itemId) {
            logDebug(message(LogSeekActiveTrack(target)))
            withContext(Dispatchers.Main) { SeekToPositionAction(this@ReleasePlaybackActionHandler, target, false)() }
            return Result.Success(Unit)
        }
        logDebug(message(LogSeekNewTrack(target)))
        return submitForPlayback(PlaybackSubmitCommand(item.releaseId, position, playing))
    }

    /** The app's playback state now, as the toggle and seek of the session read it. */
    suspend fun currentState(): PlaybackStateSnapshot = stateDispatcher.playbackStateFlow.first()

    /** The player's progress, which the toggle in the error state resumes from. */
    val playbackController: PlaybackStateDispatcher get() = stateDispatcher

    /**
     * Submits again the release of [itemId], a track of the release played last, from [position]
     * (seconds in the release; null: where it was left); null when no known release has that track.
     */
    suspend fun resubmit(itemId: String, shouldPlay: Boolean, position: Int?): Result<Unit>? {
        val releaseId = releaseTracks?.takeIf { (_, tracks) -> tracks.any { it.itemId == itemId } }?.first ?: return null
        return submitForPlayback(PlaybackSubmitCommand(releaseId, position, shouldPlay))
    }

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    /**
     * The media session's play/pause, seek (ms into the track it plays) and skip to next, taken
     * while the engine holds a track of a release; a preview is left to the engine.
     */
    val sessionCommands = object : ExoPlayerPlaybackHandler.SessionCommands {
        private val handler = this@ReleasePlaybackActionHandler

        override fun toggle() = (currentItem != null).also { if (it) scope.launch { togglePlayback(PlaybackSource.REMOTE_CONTROL) } }

        override fun seekTo(positionMs: Long) = currentItem?.let { item ->
            scope.launch { SeekToCoroutine(handler, handler, item.offsetSeconds + (positionMs / 1000).toInt()) }
        } != null

        override fun next() = (currentItem != null).also { if (it) scope.launch { SwitchToNextItemCoroutine(handler) } }
    }

    /** Starts the track after the one the engine holds, from its beginning. */
    suspend fun switchTrack(): Result<Unit> {
        val item = currentItem ?: return Result.Error(2, "No active playing item of specified type available", null)
        val tracks = tracksOf(item.releaseId).let { it as? Result.Success ?: return it as Result.Error }.data
        val next = tracks.getOrNull(tracks.indexOfFirst { it.itemId == item.itemId } + 1) ?: run {
            logWarn(message(LogNoNextTrack))
            return Result.Error(2, "No next track available", null)
        }
        logDebug(message(LogNextReleaseTrack(ReleaseTrackState(item.releaseId, tracks.size, next.offsetSeconds, tracks.sumOf { it.durationSeconds }))))
        return submitForPlayback(PlaybackSubmitCommand(item.releaseId, next.offsetSeconds, shouldPlay = true))
    }

    /** Prepares, paused, the release the user played last, where it was left. */
    suspend fun submitLastPlayed(): Result<Unit> {
        val userId = sessionProvider.getSession().first()
        val latest = progresses.observeProgressFlow(userId).first()
            .firstOrNull { it.localPositionSelector == null && it.remotePositionSelector == null }
            ?: run {
                logVerbose(message(LogNoLatestProgress))
                return Result.Error(2, "No latest progress available for any release", null)
            }
        val position = lastPosition(latest.entityId)
        tracksOf(latest.entityId).let { it as? Result.Success ?: return it as Result.Error }.data
            .lastOrNull { it.offsetSeconds <= position }
            ?.let { logDebug(message(LogSubmittingLatest(TrackKey(latest.entityId, it.itemId)))) }
        return submitForPlayback(PlaybackSubmitCommand(latest.entityId, position, shouldPlay = false))
    }

    @Suppress("UNCHECKED_CAST")
    override suspend fun playBookmark(releaseId: String, bookmark: Bookmark): Result<Unit> =
        PlayFromBookmarkAction(this, releaseId, bookmark)() as Result<Unit>

    /** Before a bookmark plays: the release's tracks are read anew, as the bookmark may be of another release. */
    fun prepareForPlayback() {
        releaseTracks = null
    }

    /** What starts a bookmark's playback (PlayFromBookmarkAction): this handler. */
    val playbackStarter: ReleasePlaybackActionHandler get() = this

    /** Plays [releaseId] from the position [bookmark] holds. */
    suspend fun playFromBookmark(releaseId: String, bookmark: Bookmark): Result<Unit> {
        val position = (bookmark.position as? PlaybackPosition.PlaybackPosition)?.releasePosition
            ?: return Result.Error(2, "Bookmark ${bookmark.id} holds no playback position", null)
        return submit(releaseId, true, position)
    }

    /** Plays [releaseId] from the bookmark [bookmarkId] stored on the device: its track's start plus its position. */
    override suspend fun playFromBookmarkId(bookmarkId: String, releaseId: String): Result<Unit> {
        val bookmark = bookmarks.getBookmark(bookmarkId)
            ?: return Result.Error(ReleaseNotPlayable("Bookmark $bookmarkId of $releaseId is not stored"))
        val tracks = tracksOf(releaseId).let { it as? Result.Success ?: return it as Result.Error }.data
        val track = tracks.firstOrNull { it.itemId == bookmark.entityId }
        if (track == null || bookmark.position == null) return Result.Error(ReleaseNotPlayable("Bookmark $bookmarkId holds no position in $releaseId"))
        return submit(releaseId, true, track.offsetSeconds + bookmark.position)
    }

    /** Fetches the track's stream and hands it to the engine at the command's position. */
    suspend fun submitForPlayback(command: PlaybackSubmitCommand): Result<Unit> {
        val releaseId = command.releaseId
        val tracks = tracksOf(releaseId).let { it as? Result.Success ?: return it as Result.Error }.data
        if (tracks.isEmpty()) {
            logWarn(message(LogEmptyTrackList(releaseId)))
            return Result.Error(ReleaseNotPlayable("Release $releaseId has no tracks"))
        }
        val releaseDuration = tracks.sumOf { it.durationSeconds }
        val releaseOffset = Ref.IntRef().apply { element = command.position ?: lastPosition(releaseId) }
        val trackOffset = Ref.IntRef()
        // A position at or past the end of the release starts it again.
        if (releaseOffset.element >= releaseDuration) {
            logDebug(message(LogResetFromBeginning(releaseId, trackOffset, releaseOffset, releaseDuration)))
            releaseOffset.element = 0
        }
        val item = tracks.last { it.offsetSeconds <= releaseOffset.element }
        trackOffset.element = releaseOffset.element - item.offsetSeconds
        logDebug(message(LogStartingPlayback(releaseId, Ref.ObjectRef<Track>().apply { element = item.track }, trackOffset)))

        // A downloaded release plays from its files, any other from the track's online stream.
        val sourceType = if (isDownloaded(releaseId)) ResourceSourceType.LOCAL_FILE else ResourceSourceType.REMOTE_PROGRESSIVE
        val uri = if (sourceType == ResourceSourceType.LOCAL_FILE) Uri.fromFile(mediaRepository.trackFile(releaseId, item.itemId)) else {
            when (val result = streamSource.fetchTrackOnlineStream(item.itemId)) {
                is Result.Success -> Uri.parse(result.data.url)
                is Result.Error -> {
                    logError(message(LogResourceFailed(releaseId)))
                    return result
                }
            }
        }
        logInfo(message(LogResourceRetrieved(releaseId, item.itemId, uri, sourceType)))
        val engineItem = PlaybackEngineItem(
            sourceType = sourceType,
            uri = uri,
            duration = TimeUnit.SECONDS.toMillis(item.durationSeconds.toLong()),
            metadata = composeMediaMetadata(releaseId),
            tag = item,
        )
        withContext(Dispatchers.Main) {
            SubmitForPlaybackAction(command, this@ReleasePlaybackActionHandler, engineItem,
                TimeUnit.SECONDS.toMillis(trackOffset.element.toLong()))()
        }
        return Result.Success(Unit)
    }

    private suspend fun isDownloaded(releaseId: String) =
        mediaRepository.observeDownloadStatus(sessionProvider.getSession(), releaseId).first() == DownloadStatus.COMPLETED

    /** The release's tracks in order, each with its start in the release: a downloaded release's as kept with it. */
    private suspend fun tracksOf(releaseId: String): Result<List<TrackItem>> {
        releaseTracks?.takeIf { it.first == releaseId }?.let { return Result.Success(it.second) }
        val dtos = if (isDownloaded(releaseId)) mediaRepository.downloadedTracks(releaseId) else {
            when (val result = releaseSource.fetchRelease(releaseId, withTracks = true)) {
                is Result.Success -> result.data.tracks.orEmpty().map { Track(it.id, it.duration, it.title) }
                is Result.Error -> return result
            }
        }
        var offset = 0
        val tracks = dtos.mapIndexed { index, track ->
            TrackItem(track.id, releaseId, offset, track.duration, index < dtos.lastIndex, track.title)
                .also { offset += track.duration }
        }
        releaseTracks = releaseId to tracks
        return Result.Success(tracks)
    }

    /**
     * Where the user left the release (seconds): the player's own progress while it holds the
     * release, else the newer of the stored local and remote positions, else its start.
     */
    private suspend fun lastPosition(releaseId: String): Int {
        stateDispatcher.progressState.value?.takeIf { it.item.releaseId == releaseId }?.let { return it.releaseSeconds }
        val progress = progresses.getProgressByMedia(sessionProvider.getSession().first(), releaseId) ?: return 0
        val remoteNewer = progress.remotePositionChangedAt != null &&
            (progress.localPositionChangedAt == null || progress.remotePositionChangedAt.isAfter(progress.localPositionChangedAt))
        return (if (remoteNewer) progress.remotePosition else progress.localPosition ?: progress.remotePosition) ?: 0
    }

    /** The log message classes of this package give Any; the logger takes text. */
    private fun message(log: () -> Any): () -> String = { log().toString() }
}
