/*
 * Hosts playback as a service whose foreground status follows the player notification. onCreate
 * creates the channel, registers the manager's receiver for the notification's buttons and starts
 * the state tracker, whose posts reach the listener. An ongoing post puts the service in the
 * foreground, a paused one detaches it, and dismissal stops it. onDestroy undoes this setup and
 * pauses the player.
 */
package no.rensavo.data.playback

import android.app.Notification
import android.app.NotificationManager
import android.app.NotificationChannel
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ServiceInfo
import android.os.Binder
import android.os.Build
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import sdk.logging.logDebug
import sdk.logging.logInfo
import sdk.logging.logVerbose
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject
import playback.ServiceBase
import playback.MediaSessionProvider
import playback.ReleasingManagerLog
import playback.RegisteringManagerLog

class PlaybackService : ServiceBase() {

    /**
     * This keeps startForeground from being repeated on every ongoing update. It is cleared
     * whenever the foreground is left, so the next ongoing post enters the foreground again.
     */
    private val isForeground = AtomicBoolean(false)
    private val binder = LocalBinder()

    @Inject
    lateinit var mediaSessionProvider: MediaSessionProvider

    @Inject
    lateinit var notificationManager: PlayerNotificationManager

    override fun onBind(intent: Intent) = binder

    override fun onCreate() {
        super.onCreate()
        logDebug(CreatedMessage)

        val manager = notificationManager
        manager.logInfo(RegisteringManagerLog)
        val context = manager.context
        // Channels exist from API 26, and CHANNEL_ID must exist before the manager's first notify.
        // Low importance keeps the notification silent.
        if (Build.VERSION.SDK_INT >= 26) {
            val systemService = context.getSystemService(NotificationManager::class.java)
            // notification channel name and description
            val name = context.getString(2131951932)
            val channel = NotificationChannel(PlayerNotificationManager.CHANNEL_ID, name, NotificationManager.IMPORTANCE_LOW)
            channel.description = context.getString(2131951931)
            channel.setShowBadge(false)
            systemService.createNotificationChannel(channel)
        }
        // These are the three actions the notification's PendingIntents broadcast.
        val filter = IntentFilter()
        filter.addAction(PlayerNotificationManager.ACTION_PLAY)
        filter.addAction(PlayerNotificationManager.ACTION_PAUSE)
        filter.addAction(PlayerNotificationManager.ACTION_STOP)
        // API 33 and later register the receiver as not exported. Older releases use the plain
        // registerReceiver overload.
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(manager.actionReceiver, filter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            context.registerReceiver(manager.actionReceiver, filter)
        }
        // Collects engine states until onDestroy cancels manager.scope, re-posting the
        // notification for each.
        manager.scope.launch {
            manager.trackPlaybackState()
        }

        notificationManager.notificationListener = listener
    }

    override fun onDestroy() {
        logDebug(DestroyMessage)

        val manager = notificationManager
        manager.logInfo(ReleasingManagerLog)
        // Cleared before the scope is cancelled and the player paused, so no later post reaches
        // this service.
        manager.notificationListener = null
        manager.scope.cancel()
        manager.context.unregisterReceiver(manager.actionReceiver)
        mediaSessionProvider.playerEngine.player().setPlaying(false)

        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        logDebug(StartCommandMessage)
        return super.onStartCommand(intent, flags, startId)
    }

    inner class LocalBinder : Binder()

    private val listener = object : PlayerNotificationManager.NotificationListener {

        override fun onNotificationPosted(notification: Notification, ongoing: Boolean) {
            logDebug(NotificationPostedMessage(ongoing))

            // Ongoing means the manager saw PREPARING_PLAYBACK, PLAYING or PLAYING_BUFFERING.
            if (ongoing) {
                if (!isForeground.get()) {
                    logDebug(StartForegroundMessage)

                    val context = applicationContext
                    // The service starts itself so it keeps running after clients unbind. From API
                    // 26 this must be startForegroundService, which obliges the startForeground
                    // call below.
                    val intent = Intent(applicationContext, PlaybackService::class.java)
                    if (Build.VERSION.SDK_INT >= 26) {
                        context.startForegroundService(intent)
                    } else {
                        context.startService(intent)
                    }
                    // From API 29 the service declares the media playback type. 251 equals
                    // NOTIFICATION_ID, so the service takes over the notification the manager just
                    // posted.
                    if (Build.VERSION.SDK_INT >= 29) {
                        startForeground(251, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK)
                    } else {
                        startForeground(251, notification)
                    }
                    isForeground.set(true)
                }
            } else {
                // Paused but not dismissed: DETACH leaves the notification up, so the user can
                // resume or swipe it away.
                logDebug(StopForegroundMessage)
                stopForeground(STOP_FOREGROUND_DETACH)
                isForeground.set(false)
            }
        }

        /**
         * PlaybackStopReference calls this when the notification is dismissed or its stop button
         * is pressed.
         */
        override fun onNotificationCancelled() {
            logVerbose(StopMessage)
            // Unlike the paused path, REMOVE also takes the notification down before the service
            // ends itself.
            stopForeground(STOP_FOREGROUND_REMOVE)
            isForeground.set(false)
            mediaSessionProvider.playerEngine.player().setPlaying(false)
            stopSelf()
        }
    }

    private object CreatedMessage : () -> String {
        override fun invoke() = "PlaybackService created"
    }

    private object DestroyMessage : () -> String {
        override fun invoke() = "Destroying PlaybackService"
    }

    private object StopMessage : () -> String {
        override fun invoke() = "Stopping PlaybackService"
    }

    private object StartCommandMessage : () -> String {
        override fun invoke() = "Playback service start command received"
    }

    private class NotificationPostedMessage(private val ongoing: Boolean) : () -> String {
        override fun invoke() = "Player notification posted, ongoing: $ongoing"
    }

    private object StartForegroundMessage : () -> String {
        override fun invoke() = "Starting foreground service"
    }

    private object StopForegroundMessage : () -> String {
        override fun invoke() = "Stopping foreground service"
    }
}
