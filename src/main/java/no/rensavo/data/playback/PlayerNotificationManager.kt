package no.rensavo.data.playback

import android.annotation.SuppressLint
import android.app.Notification
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.media.app.NotificationCompat.MediaStyle
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import no.rensavo.R
import player.engine.EngineState
import player.engine.PlaybackState
import player.engine.PlayerEngine
import playback.ReleasePlaybackActionHandler
import playback.ToggleReleasePlaybackCoroutine
import playback.model.PlaybackItem
import playback.model.PlaybackStateDispatcher
import player.PlaybackStateSnapshot
import sdk.logging.logDebug
import sdk.logging.logWarn

/**
 * Logged for an intent action the receiver does not handle. A null action prints as "null".
 */
internal class UnknownActionMessage(private val intent: Intent) : () -> String {
    override fun invoke() = "Unknown notification action: ${intent.action}"
}

internal object UnpreparedStateMessage : () -> String {
    override fun invoke() = "Playback is in unprepared state"
}

internal object NoItemMessage : () -> String {
    override fun invoke() = "No playback item available, skipping notification posting"
}

/**
 * Posts the media notification of the engine's current item and follows the engine's state: the
 * notification is ongoing while playback runs or prepares, and [notificationListener] hears of
 * every post and of the user dismissing it. Its buttons come back through [actionReceiver]. What it
 * shows of a release's item (title, authors, cover, the screen it opens) comes from
 * [descriptionAdapter] (ReleaseMediaDescriptionAdapter); without one, from the item's metadata.
 */
class PlayerNotificationManager(
    val context: Context,
    private val playerEngine: PlayerEngine,
    private val playbackStates: PlaybackStateDispatcher,
    private val descriptionAdapter: MediaDescriptionAdapter? = null,
) {
    // Immediate, so the notification follows every state the engine publishes on the main thread.
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    val playbackSource = PlaybackSource()
    val notificationPoster = NotificationPoster(NotificationManagerCompat.from(context))

    /** True while the notification is shown. */
    val isActive = AtomicBoolean(false)
    var notificationListener: NotificationListener? = null

    /** The release playback, which the notification's play/pause toggles while it holds a release's track. */
    lateinit var controller: ReleasePlaybackActionHandler

    val actionReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                ACTION_PLAY, ACTION_PAUSE -> if (::controller.isInitialized && playerEngine.currentItem()?.tag is ReleasePlaybackActionHandler.TrackItem) {
                    scope.launch { ToggleReleasePlaybackCoroutine(this@PlayerNotificationManager)() }
                } else if (intent.action == ACTION_PLAY) playerEngine.player().play() else playerEngine.player().pause()
                ACTION_STOP -> PlaybackStopReference(this@PlayerNotificationManager).invoke()
                else -> logWarn(UnknownActionMessage(intent))
            }
        }
    }

    /** The engine's state and the app's playback snapshot, as the notification follows them. */
    inner class PlaybackSource {
        fun stateFlow(): Flow<PlaybackState> = playerEngine.stateSources().stateFlow.filterNotNull()

        fun playbackFlow(): Flow<PlaybackStateSnapshot?> = playbackStates.playbackStateFlow
    }

    /** Whether the notification is up, as the state tracker hears it with each state. */
    enum class PlayerStatus { ACTIVE, INACTIVE }

    /** Posts or updates the notification on every state change (TrackStateCollector), until [scope] is cancelled. */
    suspend fun trackPlaybackState() {
        playbackSource.stateFlow()
            .map { Triple(if (isActive.get()) PlayerStatus.ACTIVE else PlayerStatus.INACTIVE, it, playerEngine.player().getPlaybackRate()) }
            .collect(TrackStateCollector(this))
    }

    /** Posts the notification for the engine's current state. */
    suspend fun postNotification() {
        val state = playbackSource.stateFlow().first()
        val snapshot = playbackSource.playbackFlow().filterNotNull().first()
        withContext(Dispatchers.Main) { notificationUpdate(state, snapshot, null) }
    }

    /** Shows [state] of the item the engine holds; [snapshot] is the app's state that came with it. */
    suspend fun notificationUpdate(state: PlaybackState, snapshot: PlaybackStateSnapshot, largeIcon: Bitmap?) {
        if (state.state == EngineState.NONE || state.state == EngineState.IDLE) {
            logDebug(UnpreparedStateMessage)
            if (isActive.get()) PlaybackStopReference(this).invoke()
            return
        }
        val item = playerEngine.currentItem()
        if (item == null) {
            logDebug(NoItemMessage)
            return
        }
        val ongoing = state.state in ONGOING_STATES
        val playbackItem = item.tag as? PlaybackItem
        val adapter = descriptionAdapter?.takeIf { playbackItem != null }
        val toggle = if (ongoing) {
            NotificationCompat.Action(R.drawable.playback_ic_pause, context.getString(R.string.playback_action_pause), broadcast(ACTION_PAUSE))
        } else {
            NotificationCompat.Action(R.drawable.playback_ic_play, context.getString(R.string.playback_action_play), broadcast(ACTION_PLAY))
        }
        val notification = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(R.drawable.playback_ic_notification)
            .setContentTitle(if (adapter != null) adapter.getCurrentContentTitle(playbackItem!!) else item.metadata?.title)
            .setContentText(if (adapter != null) adapter.getCurrentContentText(playbackItem!!) else item.metadata?.artist)
            .setLargeIcon(largeIcon ?: adapter?.getCurrentLargeIcon(playbackItem!!, BitmapCallback(playbackItem)))
            .setContentIntent(
                if (adapter != null) adapter.createCurrentContentIntent()
                else context.packageManager.getLaunchIntentForPackage(context.packageName)?.let {
                    PendingIntent.getActivity(context, 0, it, PendingIntent.FLAG_IMMUTABLE)
                },
            )
            .setDeleteIntent(broadcast(ACTION_STOP))
            .setOngoing(ongoing)
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            .addAction(toggle)
            .addAction(R.drawable.playback_ic_stop, context.getString(R.string.playback_action_stop), broadcast(ACTION_STOP))
            .setStyle(
                MediaStyle()
                    .setMediaSession(playerEngine.player().getMediaSession().sessionToken)
                    .setShowActionsInCompactView(0),
            )
            .build()
        notificationPoster.post(notification)
        isActive.set(true)
        notificationListener?.onNotificationPosted(notification, ongoing)
    }

    private fun broadcast(action: String): PendingIntent = PendingIntent.getBroadcast(
        context,
        action.hashCode(),
        Intent(action).setPackage(context.packageName),
        PendingIntent.FLAG_IMMUTABLE,
    )

    /** Posts to the system under the one id of the player notification. */
    class NotificationPoster(val systemManager: NotificationManagerCompat) {
        @SuppressLint("MissingPermission")
        fun post(notification: Notification) = systemManager.notify(NOTIFICATION_ID, notification)
    }

    /** What the notification shows of the item the player holds. */
    interface MediaDescriptionAdapter {
        suspend fun getCurrentContentTitle(item: PlaybackItem): CharSequence?

        fun createCurrentContentIntent(): PendingIntent?

        suspend fun getCurrentContentText(item: PlaybackItem): CharSequence?

        /** The item's large icon when it is at hand; else null, and [callback] gets it once loaded. */
        suspend fun getCurrentLargeIcon(item: PlaybackItem, callback: BitmapCallback): Bitmap?
    }

    /** Takes the large icon of [anchor] once loaded: shown while the notification is up and the player still holds it. */
    inner class BitmapCallback(val anchor: PlaybackItem) {
        fun onBitmap(bitmap: Bitmap) {
            scope.launch { BitmapReadyCoroutine(this@PlayerNotificationManager, bitmap, this@BitmapCallback).run(this) }
        }
    }

    interface NotificationListener {
        fun onNotificationPosted(notification: Notification, ongoing: Boolean)

        fun onNotificationCancelled()
    }

    companion object {
        const val CHANNEL_ID = "playback"
        const val NOTIFICATION_ID = 251
        const val ACTION_PLAY = "no.rensavo.playback.PLAY"
        const val ACTION_PAUSE = "no.rensavo.playback.PAUSE"
        const val ACTION_STOP = "no.rensavo.playback.STOP"

        private val ONGOING_STATES = setOf(
            EngineState.PREPARING_PLAYBACK,
            EngineState.PLAYING,
            EngineState.PLAYING_BUFFERING,
        )
    }
}
