package app.useractions

import app.api.StandInClient
import app.api.ApiClient
import app.api.CommonApiCallHandler
import app.media.model.ReleaseGroupResult
import app.result.Result
import kotlinx.coroutines.runBlocking
import no.rensavo.data.common.model.dto.ReleaseMutationDto
import no.rensavo.stubs.backend.StubBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * The user-changes sync's base change id, read with HEAD users/{id}/changes from the stand-in.
 */
class UserActionsRemoteDataSourceTest {
    private val backend = StubBackend().start()
    private val standIn = StandInClient(backend.baseUrl)
    private val api = standIn.retrofit.create(ApiClient::class.java)
    private val remote = UserActionsRemoteDataSource(CommonApiCallHandler(null), api)

    @After
    fun stop() = backend.stop()

    @Test
    fun baseChangeIdFollowsTheLatestChangeAndFailsForAForeignUser() = runBlocking {
        standIn.login()
        assertEquals(Result.Success(ReleaseGroupResult(0)), remote.fetchBaseChangeId("u1"))
        api.updateRelease("r2", ReleaseMutationDto(true), 0, "2026-12-14T20:01:00Z")
        assertEquals(Result.Success(ReleaseGroupResult(1)), remote.fetchBaseChangeId("u1"))
        // a refused HEAD (no base change header) is an error, not a change id of 0
        val refused = remote.fetchBaseChangeId("u-unknown") as Result.Error
        assertEquals(2, refused.error.errorCode)
    }
}
