/*
 * Assembles an ExoPlayerPlaybackHandler from four injected providers. Each get call constructs a
 * new handler and pulls the context, HTTP client, image loader and engine configuration from their
 * providers at that moment. Whether those parts are shared between handlers depends on how the
 * providers are scoped.
 */
package app.playback

import android.content.Context
import imaging.ImageLoader
import javax.inject.Provider
import okhttp3.OkHttpClient
import player.PlayerEngineConfiguration

class PlaybackServiceProvider(
    private val contextProvider: Provider<Context>,
    private val httpClientProvider: Provider<OkHttpClient>,
    private val imageLoaderProvider: Provider<ImageLoader>,
    private val configurationProvider: Provider<PlayerEngineConfiguration>,
) : Provider<ExoPlayerPlaybackHandler> {
    override fun get(): ExoPlayerPlaybackHandler {
        return ExoPlayerPlaybackHandler(
            context = contextProvider.get(),
            httpClient = httpClientProvider.get(),
            imageLoader = imageLoaderProvider.get(),
            playerConfig = configurationProvider.get(),
        )
    }
}
