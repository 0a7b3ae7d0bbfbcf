package app.api

import app.playback.RetrofitServiceProvider
import config.ServiceConfiguration
import network.NetworkModule
import okhttp3.Authenticator
import okhttp3.Interceptor
import retrofit2.Retrofit

/**
 * The app's Retrofit set-up (NetworkModule + RetrofitServiceProvider) against the stand-in backend at
 * [baseUrl], sending [token] as a bearer token once one is set.
 */
class StandInClient(baseUrl: String) {
    val network = NetworkModule()
    val moshi = network.createMoshi()
    var token: String? = null
    val client = network.createClient(
        Interceptor { chain -> chain.proceed(chain.request().newBuilder().apply { token?.let { header("Authorization", "Bearer $it") } }.build()) },
        Authenticator.NONE
    )
    val retrofit: Retrofit = RetrofitServiceProvider(network, { client }, { moshi }, { ServiceConfiguration(baseUrl) }).get()!!

    /** Logs in with the stand-in's password user and keeps its access token. */
    suspend fun login() {
        token = retrofit.create(sdk.api.AuthApi::class.java)
            .loginWithPassword("password", "ada@example.org", "secret1", "rensavo-android", "local-secret").body()!!.accessToken
    }
}
