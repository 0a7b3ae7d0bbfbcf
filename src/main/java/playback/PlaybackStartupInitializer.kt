package playback

import android.app.Application
import app.initializers.Initializer
import kotlinx.coroutines.launch
import sdk.logging.logDebug

internal class PlaybackStartupInitializer(
    private val playbackStarter: PlaybackSession,
    private val notificationStarter: PlaybackScopeHolder,
    private val mediaSessionStarter: PlaybackCoroutineScope,
) : Initializer {

    override val priority = 30000000

    override fun initialize(app: Application) {
        logDebug(playbackStarter, PlaybackSessionStartLog)

        // Each registration runs in its own starter's scope, so initialize returns without waiting,
        // and the three launches have no set order.
        playbackStarter.scope.launch {
            playbackStarter.tokenFlow()
        }

        logDebug(notificationStarter, NotificationStartLog)

        notificationStarter.scope.launch {
            notificationStarter.playerNotificationManager.register()
        }

        logDebug(mediaSessionStarter, MediaSessionStartLog)

        mediaSessionStarter.launch {
            mediaSessionStarter.playerMediaSessionManager.register()
        }
    }
}
