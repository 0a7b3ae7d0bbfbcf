/*
 * Keeps the player runtime objects after setup. initialize copies every field from a
 * PlayerResources and only then sets initialized. Callers can check that flag, because reading a
 * lateinit field before initialize throws UninitializedPropertyAccessException.
 */
package app.playback

import android.support.v4.media.session.MediaSessionCompat
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ext.mediasession.MediaSessionConnector
import imaging.ImageLoader
import sdk.logging.logVerbose

class PlayerResourcesHolder {
    lateinit var player: ExoPlayer
    lateinit var mediaSession: MediaSessionCompat
    lateinit var mediaSource: MediaSessionConnector
    lateinit var imageLoader: ImageLoader
    lateinit var eventListener: Player.Listener
    var initialized = false

    /**
     * A later call replaces all five references with the new bundle's.
     */
    fun initialize(resources: PlayerResources) {
        logVerbose(InitLogMessage)
        player = resources.player
        mediaSession = resources.mediaSession
        mediaSource = resources.mediaSource
        imageLoader = resources.imageLoader
        eventListener = resources.eventListener
        initialized = true
    }

    object InitLogMessage : () -> String {
        override fun invoke(): String {
            return "Initializing player runtime"
        }
    }
}
