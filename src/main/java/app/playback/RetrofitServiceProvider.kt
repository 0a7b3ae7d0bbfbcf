package app.playback

import Bf.z_2
import P4.b_2
import Qf.F_2
import config.ServiceConfiguration
import f7.J_2
import network.NetworkModule
import w7.d_2

class RetrofitServiceProvider(
    private val module: NetworkModule,
    private val clientProvider: C7.a_2<z_2>,
    private val moshiProvider: d_2<J_2>,
    private val configurationProvider: d_2<ServiceConfiguration?>,
) : d_2<F_2?> {
    /**
     * Configuration is read once per call. The client and moshi providers are called only when it
     * is non-null.
     */
    override fun get(): F_2? {
        val configuration = configurationProvider.get()
        // Without a configuration there is nothing to build
        return if (configuration != null) {
            module.createRetrofit(clientProvider.get(), moshiProvider.get(), b_2.a(configuration.baseUrl))
        } else {
            null
        }
    }
}
