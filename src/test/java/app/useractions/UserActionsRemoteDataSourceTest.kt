package app.useractions

import app.api.ApiClient
import app.api.CommonApiCallHandler
import app.media.model.ReleaseGroupResult
import app.playback.RetrofitServiceProvider
import app.result.Result
import config.ServiceConfiguration
import kotlinx.coroutines.runBlocking
import network.NetworkModule
import no.rensavo.data.common.model.dto.ReleaseMutationDto
import no.rensavo.stubs.backend.StubBackend
import okhttp3.Authenticator
import okhttp3.Interceptor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * The user-changes sync's base change id, read with HEAD users/{id}/changes from the stand-in.
 */
class UserActionsRemoteDataSourceTest {
    private val backend = StubBackend().start()
    private val network = NetworkModule()
    private var token: String? = null
    private val client = network.createClient(
        Interceptor { chain -> chain.proceed(chain.request().newBuilder().apply { token?.let { header("Authorization", "Bearer $it") } }.build()) },
        Authenticator.NONE
    )
    private val retrofit = RetrofitServiceProvider(network, { client }, { network.createMoshi() }, { ServiceConfiguration(backend.baseUrl) }).get()!!
    private val api = retrofit.create(ApiClient::class.java)
    private val remote = UserActionsRemoteDataSource(CommonApiCallHandler(null), api)

    @After
    fun stop() = backend.stop()

    @Test
    fun baseChangeIdFollowsTheLatestChangeAndFailsForAForeignUser() = runBlocking {
        token = retrofit.create(sdk.api.AuthApi::class.java)
            .loginWithPassword("password", "ada@example.org", "secret1", "rensavo-android", "local-secret").body()!!.accessToken
        assertEquals(Result.Success(ReleaseGroupResult(0)), remote.fetchBaseChangeId("u1"))
        api.updateRelease("r2", ReleaseMutationDto(true), 0, "2026-12-14T20:01:00Z")
        assertEquals(Result.Success(ReleaseGroupResult(1)), remote.fetchBaseChangeId("u1"))
        // a refused HEAD (no base change header) is an error, not a change id of 0
        val refused = remote.fetchBaseChangeId("u-unknown") as Result.Error
        assertEquals(2, refused.error.errorCode)
    }
}
