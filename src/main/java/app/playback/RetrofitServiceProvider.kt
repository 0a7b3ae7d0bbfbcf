/*
 * Builds Retrofit through NetworkModule from the current service configuration, or yields null
 * when there is none. The configuration is read anew on each get.
 */
package app.playback

import com.squareup.moshi.Moshi
import config.ServiceConfiguration
import javax.inject.Provider
import network.NetworkModule
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import retrofit2.Retrofit

class RetrofitServiceProvider(
    private val module: NetworkModule,
    private val clientProvider: dagger.Lazy<OkHttpClient>,
    private val moshiProvider: Provider<Moshi>,
    private val configurationProvider: Provider<ServiceConfiguration?>,
) : Provider<Retrofit?> {
    override fun get(): Retrofit? {
        val configuration = configurationProvider.get()
        // Without a configuration there is nothing to build
        return if (configuration != null) {
            // The lazy client is first obtained here, so a missing configuration never builds it.
            // A malformed baseUrl makes toHttpUrl throw IllegalArgumentException.
            module.createRetrofit(clientProvider.get(), moshiProvider.get(), configuration.baseUrl.toHttpUrl())
        } else {
            null
        }
    }
}
