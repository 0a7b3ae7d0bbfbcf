/*
 * Plays one item at a time on ExoPlayer and publishes it to a media session. prepareFromItem
 * builds a progressive media source, decrypting when a sink factory is given, and fills the
 * session metadata. A main-scope coroutine then submits the item and starts the position loop; a
 * later item, stop or an error cancels or overrides that work. State changes go through
 * publishState, which derives an EngineState from item, lastError, preparingState and the player,
 * writes stateHolder, and notifies the callback when the state differs. Transport calls are run on
 * the player's application looper, and the session's play, pause, seek and skip go to
 * sessionCommands first when it is set.
 */
package app.playback

import Cc.AuthUser
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.ResultReceiver
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import imaging.ImageLoader
import app.media.playback.PlaybackCallback
import app.media.playback.PlaybackController
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.ForwardingPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.android.exoplayer2.ext.mediasession.MediaSessionConnector
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DefaultDataSource
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import player.PlayerEngineConfiguration
import player.engine.ContentType
import player.engine.DataSink
import player.engine.EngineState
import player.engine.PlaybackEngineItem
import player.engine.PlaybackState
import player.engine.ResourceSourceType
import sdk.logging.logDebug
import sdk.logging.logErrorWithThrowable
import sdk.logging.logVerbose
import media.source.DecryptingDataSourceFactory
import media.source.OkHttpDataSourceFactory
import okhttp3.OkHttpClient

/**
 * The player engine on ExoPlayer: one item at a time, published to a media session, with state
 * and progress sent to the callback and to [stateHolder]. Its transport calls may come from any thread: they are
 * carried out on the player's own (main) thread.
 */
class ExoPlayerPlaybackHandler(
    context: Context,
    httpClient: OkHttpClient?,
    val imageLoader: ImageLoader,
    playerConfig: PlayerEngineConfiguration,
) : PlaybackController {

    /** What the media session shows for the current item; the cover is added once loaded. */
    class MetaDataHolder(var mediaMetadata: MediaMetadataCompat)

    val stateHolder = PlaybackStateHolder()

    /** Wake mode chosen by the configuration; AUTO picks one from each item's source type. */
    val repeatMode = playerConfig.defaultWakeMode
    /**
     * Used by applyRepeatMode when the content type passed in is null.
     */
    private val defaultContentType = playerConfig.defaultContentType

    /**
     * SupervisorJob keeps a failing cover fetch from cancelling the preparation or the progress
     * loop. Main is the dispatcher, so launched work touches the player on its thread.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    /**
     * Cancelled by the next prepareFromItem and by stop, so a slower earlier load cannot finish
     * after a newer item was chosen.
     */
    private var preparation: Job? = null
    private var progressJob: Job? = null
    private var coverJob: Job? = null
    /**
     * Read by the session's metadata provider; it is replaced for each item, and the cover job
     * fills the holder it was given.
     */
    private var metaData: MetaDataHolder? = null

    private var callback: PlaybackCallback? = null
    private var item: PlaybackEngineItem? = null
    /**
     * Starts at NONE; publishState compares each new state with it to decide whether to call back.
     */
    private var state = EngineState.NONE

    /** The state reported while an item prepares: the player itself is held paused meanwhile. */
    private var preparingState: EngineState? = null
    /**
     * Set by fail and cleared by prepare and prepareFromItem; while non-null, publishState reports
     * ERROR, and getAudioSession returns it.
     */
    private var lastError: AuthUser? = null

    /**
     * Local files and content as they are; http(s) through the app's client, with the configured
     * interceptors, when it has one.
     */
    private val dataSourceFactory = DefaultDataSource.Factory(
        context,
        httpClient?.let { client ->
            OkHttpDataSourceFactory(
                client.newBuilder().apply {
                    // The interceptors are added to a builder copied from the given client, so
                    // that client keeps its own interceptors.
                    playerConfig.interceptors?.forEach { addInterceptor(it) }
                    playerConfig.networkInterceptors?.forEach { addNetworkInterceptor(it) }
                }.build(),
            )
        } ?: DefaultHttpDataSource.Factory().setAllowCrossProtocolRedirects(true),
    )

    /**
     * Built with default settings. Its application looper is the one onPlayerThread compares
     * against.
     */
    val player: ExoPlayer = ExoPlayer.Builder(context).build()

    /** What the media session's play/pause, seek and skip to next do; each gives false to leave it to the player. */
    interface SessionCommands {
        // Each of these returns true when it handled the command; false lets the forwarding player
        // carry it out itself.
        fun toggle(): Boolean
        fun seekTo(positionMs: Long): Boolean
        fun next(): Boolean
    }

    /** Set by the app (the release playback): the session's transport controls go to it first. */
    var sessionCommands: SessionCommands? = null

    /** The player as the media session drives it. */
    val sessionPlayer: Player = object : ForwardingPlayer(player) {
        // Play and pause both go to toggle. For example, if toggle returns true, the player's own
        // play is skipped entirely.
        override fun play() { if (sessionCommands?.toggle() != true) super.play() }

        override fun pause() { if (sessionCommands?.toggle() != true) super.pause() }

        override fun seekTo(mediaItemIndex: Int, positionMs: Long) {
            // A seek with an unset position (the item's default position) always goes to the
            // player; sessionCommands never sees it.
            if (positionMs == C.TIME_UNSET || sessionCommands?.seekTo(positionMs) != true) super.seekTo(mediaItemIndex, positionMs)
        }
    }

    /** The session's skip to next, offered while the app takes the session's commands. */
    val sessionQueueNavigator = object : MediaSessionConnector.QueueNavigator {
        // 0L means no queue actions are offered, so skip to next disappears from the session while
        // no sessionCommands is set.
        override fun getSupportedQueueNavigatorActions(player: Player) =
            if (sessionCommands != null) PlaybackStateCompat.ACTION_SKIP_TO_NEXT else 0L
        override fun onTimelineChanged(player: Player) = Unit
        override fun onCurrentMediaItemIndexChanged(player: Player) = Unit
        // There is no queue, so no active item id is reported.
        override fun getActiveQueueItemId(player: Player?) = MediaSessionCompat.QueueItem.UNKNOWN_ID.toLong()
        override fun onSkipToPrevious(player: Player) = Unit
        override fun onSkipToQueueItem(player: Player, id: Long) = Unit
        override fun onSkipToNext(player: Player) { sessionCommands?.next() }
        // Returning false leaves custom commands unhandled.
        override fun onCommand(player: Player, command: String, extras: Bundle?, cb: ResultReceiver?) = false
    }

    private val session = MediaSessionCompat(context, "PlayerEngine")
    private val mediaSessionConnector = MediaSessionConnector(session).also {
        it.setPlayer(sessionPlayer)
        it.setQueueNavigator(sessionQueueNavigator)
        // Before any item is prepared, the session gets empty metadata rather than null.
        it.setMediaMetadataProvider { metaData?.mediaMetadata ?: MediaMetadataCompat.Builder().build() }
        if (!playerConfig.mediaSessionSeekEnabled) {
            // ANDing with the inverted ACTION_SEEK_TO bit removes only seeking from the default
            // actions, so controllers on the session cannot seek.
            it.setEnabledPlaybackActions(MediaSessionConnector.DEFAULT_PLAYBACK_ACTIONS and PlaybackStateCompat.ACTION_SEEK_TO.inv())
        }
    }

    val runtimeHolder = PlayerResourcesHolder()

    init {
        val listener = object : Player.Listener {
            override fun onPlaybackStateChanged(playbackState: Int) {
                // Completion is reported before the ENDED state is published.
                if (playbackState == Player.STATE_ENDED) item?.let { callback?.onItemCompleted(it) }
                publishState(this@ExoPlayerPlaybackHandler)
            }

            override fun onIsPlayingChanged(isPlaying: Boolean) {
                // Fires each time playing starts, including a resume after a pause, with the
                // position at that moment.
                if (isPlaying) item?.let { callback?.onItemStarted(player.currentPosition, it) }
                publishState(this@ExoPlayerPlaybackHandler)
            }

            override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) =
                publishState(this@ExoPlayerPlaybackHandler)

            override fun onPositionDiscontinuity(
                oldPosition: Player.PositionInfo,
                newPosition: Player.PositionInfo,
                reason: Int,
            ) {
                // Discontinuities are only logged; progress is sent by the position loop and by
                // seekTo.
                logVerbose(DiscontinuityLog(reason))
            }

            override fun onPlayerError(error: PlaybackException) = fail(error)

            override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {
                // Keeps the cached speed in step with the speed the player actually applied.
                speed = playbackParameters.speed
            }
        }
        player.addListener(listener)
        runtimeHolder.initialize(PlayerResources(player, session, mediaSessionConnector, imageLoader, listener))
    }

    fun currentItem(): PlaybackEngineItem? = item

    /** The current item, if it is still the one [player] plays. */
    fun findItemFor(player: Player): PlaybackEngineItem? =
        item?.takeIf { player.currentMediaItem?.mediaId == mediaId(it) }

    fun itemHash(item: PlaybackEngineItem): Int = item.hashCode()

    /** The player's duration once known, else the item's own. */
    fun resolveDuration(): Long = player.duration.takeIf { it != C.TIME_UNSET && it > 0 } ?: (item?.duration ?: 0L)

    fun applyRepeatMode(player: ExoPlayer, contentType: ContentType?) {
        // Speech content gets the speech audio type; anything else, including a null with a
        // non-speech default, gets music.
        val speech = (contentType ?: defaultContentType) == ContentType.SPEECH
        val attributes = AudioAttributes.Builder()
            .setUsage(C.USAGE_MEDIA)
            .setContentType(if (speech) C.AUDIO_CONTENT_TYPE_SPEECH else C.AUDIO_CONTENT_TYPE_MUSIC)
            .build()
        // Passing true lets the player handle audio focus for these attributes.
        player.setAudioAttributes(attributes, true)
    }

    /** Publishes a position reading; one made by a seek ([seeking]) is no periodic tick. */
    fun stateUpdater(position: Long, duration: Long, item: PlaybackEngineItem, seeking: Boolean) {
        // Readings made by a seek skip onItemSelected; they still update progressFlow.
        if (!seeking) callback?.onItemSelected(position, item)
        runCatching {
            stateHolder.progressFlow.value = PlaybackState(state, mediaId(item), position, duration)
        }.onFailure { logErrorWithThrowable(it, message = PositionUpdateErrorMessage) }
    }

    /**
     * Returns the last recorded failure, or null after a successful prepare.
     */
    override fun getAudioSession(): AuthUser? = lastError

    override fun getCurrentTrack(): PlaybackEngineItem? = item

    override fun getMediaSession(): MediaSessionCompat = session

    override fun getPosition(): Long = player.currentPosition

    /**
     * Returns the engine state last computed by publishState.
     */
    override fun getRepeatMode(): EngineState = state

    /** The player's speed, kept as it changes on the player's thread, so that any thread may read it. */
    @Volatile
    private var speed = 1f

    override fun getSpeed(): Float = speed

    /**
     * The speed field is not set here; it follows once the player reports its new parameters to
     * the listener.
     */
    override fun setSpeed(speed: Float) = onPlayerThread {
        logDebug(PlaybackSpeedMessage(speed))
        player.setPlaybackSpeed(speed)
        callback?.onSpeedChanged(speed)
    }

    override fun setCallback(playbackCallback: PlaybackCallback?) {
        callback = playbackCallback
    }

    override fun pause() = onPlayerThread {
        logDebug(PausingLog(this))
        player.pause()
    }

    /** Resumes the current item, preparing it again after a stop or an error. */
    override fun prepare() = onPlayerThread {
        logDebug(ResumingLog(this))
        // Without an item there is nothing to resume, and the call does nothing.
        if (item == null) return@onPlayerThread
        lastError = null
        // After stop or an error the player is idle and must be prepared again before play.
        if (player.playbackState == Player.STATE_IDLE) player.prepare()
        // An ended item replays from the start instead of finishing again at once.
        if (player.playbackState == Player.STATE_ENDED) player.seekTo(0L)
        player.play()
    }

    override fun prepareFromItem(
        playbackEngineItem: PlaybackEngineItem,
        position: Long,
        autoPlay: Boolean,
        dataSinkFactory: DataSink.DataSinkFactory?,
    ) = onPlayerThread {
        logDebug(RequestedItemLog(this, playbackEngineItem))
        when (playbackEngineItem.sourceType) {
            ResourceSourceType.LOCAL_FILE -> logDebug(LocalFilePlaybackMessage(playbackEngineItem))
            ResourceSourceType.LOCAL_ENCRYPTED -> logDebug(LocalEncryptedPlaybackMessage(playbackEngineItem))
            else -> logDebug(RemoteStreamPlaybackMessage(playbackEngineItem))
        }
        // Stops an unfinished earlier load and cover fetch before the item changes.
        preparation?.cancel()
        coverJob?.cancel()
        // Identity comparison: submitting the same instance again does not report it removed.
        item?.let { if (it !== playbackEngineItem) callback?.onItemRemoved(it) }
        item = playbackEngineItem
        lastError = null
        // Reported in place of the player's own state until submitForPlayback returns.
        preparingState = if (autoPlay) EngineState.PREPARING_PLAYBACK else EngineState.PREPARING_PAUSED
        publishState(this)
        // An encrypted local file cannot be read without a sink factory, so playback is cleared
        // and failed before any source is built.
        if (playbackEngineItem.sourceType == ResourceSourceType.LOCAL_ENCRYPTED && dataSinkFactory == null) {
            logDebug(NoDecryptorMessage)
            player.stop()
            player.clearMediaItems()
            fail(IllegalStateException(NoDecryptorMessage()))
            return@onPlayerThread
        }
        // The decrypting factory wraps the plain one, so encrypted files are read through the same
        // local and http sources.
        val mediaSource = ProgressiveMediaSource.Factory(
            dataSinkFactory?.let { DecryptingDataSourceFactory(dataSourceFactory, it) } ?: dataSourceFactory,
        ).createMediaSource(MediaItem.Builder().setUri(playbackEngineItem.uri).setMediaId(mediaId(playbackEngineItem)).build())
        val info = playbackEngineItem.metadata
        val holder = MetaDataHolder(
            MediaMetadataCompat.Builder()
                .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, mediaId(playbackEngineItem))
                .putString(MediaMetadataCompat.METADATA_KEY_TITLE, info?.title)
                .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, info?.artist)
                .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, playbackEngineItem.duration)
                .build(),
        )
        metaData = holder
        // Makes the session pull the new title and artist at once instead of showing the previous
        // item.
        mediaSessionConnector.invalidateMediaSessionMetadata()
        // The cover is fetched only when artwork is given, into this item's own holder.
        info?.artworkUri?.let { uri -> coverJob = scope.launch { fetchCoverContinuation(uri, holder, playbackEngineItem) } }
        preparation = scope.launch {
            try {
                submitForPlayback(this@ExoPlayerPlaybackHandler, player, playbackEngineItem, mediaSource, position, autoPlay)
                // Clearing preparingState lets publishState report the player's real state from
                // here on.
                preparingState = null
                publishState(this@ExoPlayerPlaybackHandler)
                callback?.onItemPositioned(player.currentPosition, playbackEngineItem)
                startProgress()
            } catch (error: Exception) {
                // Cancellation by a newer item or stop is silent. A timeout is itself a
                // CancellationException, but it is reported as a failure.
                if (error !is kotlinx.coroutines.CancellationException || error is kotlinx.coroutines.TimeoutCancellationException) fail(error)
            }
        }
    }

    override fun seekTo(position: Long) = onPlayerThread {
        logDebug(SeekLog(position, this))
        // Read before seeking so that onProgress gets both the old and the new position.
        val previous = player.currentPosition
        player.seekTo(position)
        item?.let {
            callback?.onProgress(previous, position, it)
            // Passing true marks the reading as a seek, so onItemSelected is not called.
            stateUpdater(position, resolveDuration(), it, true)
        }
    }

    override fun stop() = onPlayerThread {
        logDebug(StoppingLog)
        preparation?.cancel()
        progressJob?.cancel()
        preparingState = null
        player.stop()
        player.clearMediaItems()
        // Deactivating the session takes the stopped player off the session's controls.
        session.isActive = false
        val removed = item
        // Clearing the item before publishing makes the state IDLE, or NONE if nothing was ever
        // played; the removal is reported after.
        item = null
        publishState(this)
        removed?.let { callback?.onItemRemoved(it) }
    }

    /** Runs [action] now on the player's thread, else posts it there (ExoPlayer throws when called off it). */
    private fun onPlayerThread(action: () -> Unit) {
        // Off the player's thread the action is posted and runs later, so the caller returns
        // before it takes effect.
        if (Looper.myLooper() == player.applicationLooper) action() else Handler(player.applicationLooper).post(action)
    }

    private fun startProgress() {
        // Keeps a single position loop running across items.
        if (progressJob?.isActive == true) return
        progressJob = scope.launch { positionUpdateLoop(player) }
    }

    private fun fail(error: Throwable) {
        preparingState = null
        logErrorWithThrowable(error) { "Playback error for ${item?.location}" }
        lastError = AuthUser(error.message, error)
        // ERROR is forced rather than derived, so it is reported even while the player is still in
        // another state.
        publishState(this, EngineState.ERROR)
    }

    /**
     * Prefers the tag's itemId when the tag is a PlaybackItem, then the tag's text, then the
     * item's location.
     */
    private fun mediaId(item: PlaybackEngineItem): String = (item.tag as? playback.model.PlaybackItem)?.itemId ?: item.tag?.toString() ?: item.location

    companion object {
        /** Works out the engine state from the player and sends it on if it changed. */
        fun publishState(handler: ExoPlayerPlaybackHandler, forced: EngineState? = null) = with(handler) {
            // Order matters: no item first, then an error over preparation, then preparation over
            // the player's state, since the player is held paused while preparing. For example, an
            // item buffering with playWhenReady true gives PLAYING_BUFFERING.
            val next = forced ?: when {
                // NONE lasts only until the first item; once one has been played, having no item
                // reads as IDLE.
                item == null -> if (state == EngineState.NONE) EngineState.NONE else EngineState.IDLE
                lastError != null -> EngineState.ERROR
                preparingState != null -> preparingState!!
                player.playbackState == Player.STATE_ENDED -> EngineState.ENDED
                player.playbackState == Player.STATE_IDLE -> EngineState.IDLE
                player.playbackState == Player.STATE_BUFFERING ->
                    if (player.playWhenReady) EngineState.PLAYING_BUFFERING else EngineState.BUFFERING
                player.isPlaying -> EngineState.PLAYING
                player.playWhenReady -> EngineState.PLAYING_BUFFERING
                else -> EngineState.PAUSED
            }
            val previous = state
            state = next
            val current = item
            // stateHolder is written on every call, even when the state is unchanged, so position
            // and duration stay current.
            stateHolder.updateState(PlaybackState(next, current?.let { mediaId(it) }, player.currentPosition, resolveDuration()))
            // The callback hears only real changes, and the error object only when the state
            // enters ERROR.
            if (next != previous) {
                callback?.onRepeatChanged(next, previous, current)
                if (next == EngineState.ERROR) lastError?.let { callback?.onStateChanged(it, current) }
            }
        }
    }
}
