/*
 * Bundles the player, media session, session connector, image loader and event listener so
 * PlayerResourcesHolder.initialize can take them in one call.
 */
package app.playback

import android.support.v4.media.session.MediaSessionCompat
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ext.mediasession.MediaSessionConnector
import imaging.ImageLoader

class PlayerResources(
    val player: ExoPlayer,
    val mediaSession: MediaSessionCompat,
    val mediaSource: MediaSessionConnector,
    val imageLoader: ImageLoader,
    val eventListener: Player.Listener,
)
