package app.playback

import E2.c0_2
import E2.T0_2
import android.support.v4.media.session.MediaSessionCompat
import imaging.ImageLoader

class PlayerResources(
    val player: c0_2,
    val mediaSession: MediaSessionCompat,
    val mediaSource: J2.a_2,
    val imageLoader: ImageLoader,
    val eventListener: T0_2.c_2,
)
