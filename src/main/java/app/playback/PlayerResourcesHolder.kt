package app.playback

import E2.T0_2
import E2.w_2
import android.support.v4.media.session.MediaSessionCompat
import imaging.ImageLoader
import sdk.logging.logVerbose

class PlayerResourcesHolder {
    /**
     * Reading any lateinit field before initialize throws UninitializedPropertyAccessException.
     */
    lateinit var player: w_2
    lateinit var mediaSession: MediaSessionCompat
    lateinit var mediaSource: J2.a_2
    lateinit var imageLoader: ImageLoader
    lateinit var eventListener: T0_2.c_2
    var initialized = false

    fun initialize(resources: PlayerResources) {
        logVerbose(InitLogMessage)
        player = resources.player
        mediaSession = resources.mediaSession
        mediaSource = resources.mediaSource
        imageLoader = resources.imageLoader
        eventListener = resources.eventListener
        // Set only after every field is assigned. A repeat call overwrites all five fields.
        initialized = true
    }

    object InitLogMessage : () -> String {
        override fun invoke(): String {
            return "Initializing player runtime"
        }
    }
}
