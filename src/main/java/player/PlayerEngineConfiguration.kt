package player

import android.content.Context
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import player.engine.ContentType
import player.engine.WakeMode

/**
 * Configuration properties of a underlying player implementation.
 */
data class PlayerEngineConfiguration(
    val context: Context,
    val okHttpClient: OkHttpClient?,
    val defaultContentType: ContentType? = ContentType.SPEECH,
    val interceptors: List<Interceptor>? = null,
    val networkInterceptors: List<Interceptor>? = null,
    val defaultWakeMode: WakeMode? = WakeMode.AUTO,
    val mediaSessionSeekEnabled: Boolean = true
)
