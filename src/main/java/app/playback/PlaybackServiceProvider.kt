package app.playback

import Bf.z_2
import android.content.Context
import imaging.ImageLoader
import player.PlayerConfiguration
import w7.d_2

class PlaybackServiceProvider(
    private val contextProvider: d_2<Context>,
    private val httpClientProvider: d_2<z_2>,
    private val imageLoaderProvider: d_2<ImageLoader>,
    private val configurationProvider: d_2<PlayerConfiguration>,
) : d_2<ExoPlayerPlaybackHandler> {
    /**
     * Every get() builds a new handler and calls all four providers; nothing is cached here.
     */
    override fun get(): ExoPlayerPlaybackHandler {
        return ExoPlayerPlaybackHandler(
            context = contextProvider.get(),
            httpClient = httpClientProvider.get(),
            imageLoader = imageLoaderProvider.get(),
            playerConfig = configurationProvider.get(),
        )
    }
}
