/*
 * Builds the app's Retrofit services from StandInClient, pointed at the backend's base URL, and
 * calls them directly in runBlocking with no Android runtime. Login uses AuthApi's password grant.
 * The access token it returns is assigned to token, which the shared client sends on later calls,
 * so each authorised call must come after that assignment. Tests check status codes, headers and
 * error bodies as well as parsed DTOs, and the last one maps error responses through
 * ApiErrorMapper.
 */
package app.api

import app.auth.signing.ApiErrorMapper
import app.error.ConflictError
import app.error.NotFoundError
import com.squareup.moshi.Moshi
import kotlinx.coroutines.runBlocking
import no.rensavo.data.common.api.CommonErrorDto
import no.rensavo.data.common.model.dto.BookmarkMutationDto
import no.rensavo.data.common.model.dto.ChargeBodyDto
import no.rensavo.data.common.model.dto.ReleaseMutationDto
import no.rensavo.stubs.backend.StubBackend
import okhttp3.FormBody
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import dates.LocalDateTimeDto
import no.rensavo.sdk.android.apiclient.data.model.dto.ProgressCreateDto
import no.rensavo.sdk.android.apiclient.data.model.dto.ProgressUpdateDto
import java.time.LocalDateTime
import retrofit2.Response
import stream.StreamRequest

/**
 * The app's Retrofit set-up (RetrofitServiceProvider + NetworkModule) with its ApiClient, AuthApi
 * and StreamApi against the stand-in backend.
 */
class ApiClientStubBackendTest {
    private val backend = StubBackend().start()
    private val standIn = StandInClient(backend.baseUrl)
    private val moshi: Moshi = standIn.moshi
    /**
     * Delegated to StandInClient's own property, so an assignment here changes the token that
     * client sends.
     */
    private var token by standIn::token
    private val client = standIn.client
    private val retrofit = standIn.retrofit
    private val api = retrofit.create(ApiClient::class.java)
    /**
     * api and auth come from the same Retrofit instance and so share one OkHttp client and one
     * token.
     */
    private val auth = retrofit.create(sdk.api.AuthApi::class.java)

    @After
    fun stop() = backend.stop()

    /**
     * Returns the raw Response without checking it, so tests can assert refusal codes as well as
     * read credentials.
     */
    private fun login(user: String = "ada@example.org", password: String = "secret1") = runBlocking {
        auth.loginWithPassword("password", user, password, "rensavo-android", "local-secret")
    }

    /**
     * Parses the error body as CommonErrorDto; the !! makes a missing or unparsable body fail the
     * test.
     */
    private fun error(response: Response<*>) = moshi.adapter(CommonErrorDto::class.java).fromJson(response.errorBody()!!.source())!!

    @Test
    fun passwordLoginThenReleaseWithTracks() = runBlocking {
        val credentials = login().body()!!
        assertEquals("u1", credentials.userId)
        token = credentials.accessToken
        val release = api.getRelease("r1", "200", "tracks").body()!!.release
        assertEquals(listOf("t1", "t2"), release.tracks!!.map { it.id })
        assertEquals(java.time.LocalDate.of(2021, 3, 1), release.releaseDate)
        // With an empty include argument, the release comes back without its tracks.
        assertEquals(null, api.getRelease("r1", "200", "").body()!!.release.tracks)
    }

    @Test
    fun wrongPasswordAndMissingTokenAreRefused() = runBlocking {
        val refused = login(password = "wrong")
        assertEquals(400, refused.code())
        assertEquals("invalid_grant", error(refused).error)
        // No token has been set, so even a known release is refused with 401.
        assertEquals(401, api.getRelease("r1", "200", "tracks").code())
    }

    @Test
    fun expiredTokenIsRefusedUntilRefreshed() = runBlocking {
        val credentials = login().body()!!
        token = credentials.accessToken
        // Invalidates the access tokens already issued, so the next call needs a refreshed token.
        backend.expireTokens()
        assertEquals(401, api.getHomeLayout().code())
        val refreshed = auth.refreshToken("refresh_token", credentials.refreshToken!!, "rensavo-android", "local-secret").body()!!
        token = refreshed.accessToken
        assertEquals("home", api.getHomeLayout().body()!!.layout.id)
        // a refresh token is used once
        assertEquals(400, auth.refreshToken("refresh_token", credentials.refreshToken!!, "rensavo-android", "local-secret").code())
    }

    @Test
    fun bookmarkAndFavouriteReadBackWithTheirChanges() = runBlocking {
        token = login().body()!!.accessToken
        val created = api.createBookmark(BookmarkMutationDto("track", "t2", "here", "audio", 42, null, null), 0, "2026-12-14T20:00:00Z")
        val bookmark = created.body()!!.bookmark
        // The created bookmark is the user's first change, so X-Base-Change reads 1, and the
        // favourite below is made at base 1.
        assertEquals(1L, created.headers()["X-Base-Change"]!!.toLong())
        val listed = api.listReleaseTrackBookmarks("r1", "items=0-19")
        assertEquals(listOf(bookmark), listed.body()!!.bookmarks)
        // "items 0-0/1" gives the first-to-last index of the page, then the total: one bookmark.
        assertEquals("items 0-0/1", listed.headers()["Content-Range"])
        assertTrue(api.updateRelease("r2", ReleaseMutationDto(true), 1, "2026-12-14T20:01:00Z").isSuccessful)
        assertEquals(listOf("r2"), api.listUserFavouriteReleases("u1", "items=0-19", "200").body()!!.releases.map { it.id })
        assertEquals(listOf(1L, 2L), api.getUserChanges("u1", "0").body()!!.changes.map { it.id })
        // Changes are listed after the given base, so base 0 yields ids 1 and 2, and base 1 yields
        // only id 2.
        assertEquals(listOf(2L), api.getUserChanges("u1", "1").body()!!.changes.map { it.id })
        // Deleting passes base 2, the latest change, as returned just above.
        assertTrue(api.deleteBookmark(bookmark.id, 2, "2026-12-14T20:02:00Z").isSuccessful)
        assertEquals(emptyList<Any>(), api.listReleaseTrackBookmarks("r1", "items=0-19").body()!!.bookmarks)
    }

    @Test
    fun chargesSpendTheBalanceUntilFundsRunOut() = runBlocking {
        token = login().body()!!.accessToken
        val charge = ChargeBodyDto("purchase", "release", "r2", 1, "app")
        assertEquals(201, api.createCharge(charge).code())
        assertEquals(1, api.getUserBalances("u1").body()!!.balances.single().amount)
        val refused = api.createCharge(charge)
        // The second identical charge is refused with 402, and the balance stays at 1.
        assertEquals(402, refused.code())
        assertEquals("insufficient_funds", error(refused).error)
        assertEquals(1, api.getUserBalances("u1").body()!!.balances.single().amount)
    }

    @Test
    fun streamUrlServesTheFileInRanges() = runBlocking {
        token = login().body()!!.accessToken
        val stream = retrofit.create(sdk.api.StreamApi::class.java).getStream(StreamRequest.ONLINE, "t1", "wav").body()!!.stream
        // A Range request for bytes 0 to 3 gets 206 Partial Content, with the first four bytes of
        // the file as the body.
        val head = client.newCall(Request.Builder().url(stream.url).header("Range", "bytes=0-3").build()).execute()
        assertEquals(206, head.code)
        assertEquals("RIFF", head.body!!.string())
        // The same URL without its query string is refused with 403, so access depends on the
        // query part.
        assertEquals(403, client.newCall(Request.Builder().url(stream.url.substringBefore('?')).build()).execute().code)
    }

    @Test
    fun progressWrittenThroughStreamApiReadsBackThroughApiClient() = runBlocking {
        token = login().body()!!.accessToken
        val streams = retrofit.create(sdk.api.StreamApi::class.java)
        val at = LocalDateTime.of(2026, 12, 14, 20, 0, 0)
        val created = streams.createProgress(ProgressCreateDto("track", "t1", LocalDateTimeDto(at), "audio", 120, null, null)).body()!!.progress
        streams.updateProgress(ProgressUpdateDto(LocalDateTimeDto(at.plusMinutes(5)), "audio", 420, null, null), created.id)
        val read = api.listProgressesByEntity("track", "t1", "items=0-0").body()!!.progresses.single()
        assertEquals(created.id, read.id)
        // The read-back shows the update's stop position and changed time, not the values the
        // progress was created with.
        assertEquals(420, read.stopPosition)
        assertEquals(at.plusMinutes(5), read.changed)
    }

    @Test
    fun partnerHandleIsGrantedOnlyAfterTheWebLogin() = runBlocking {
        val context = auth.createLoginContext("senja", "rensavo-android", "local-secret").body()!!.context
        // A suspend lambda, so each call sends a fresh handle login request for the same handle.
        val grant = suspend { auth.loginWithHandle("handle", context.handle, "rensavo-android", "local-secret") }
        val form = FormBody.Builder().add("username", "ada@example.org").add("password", "secret1").build()
        // Redirects are not followed, so the form post's own 302 can be checked.
        val web = client.newBuilder().followRedirects(false).build()
        assertEquals(400, grant().code())
        val redirect = web.newCall(Request.Builder().url(context.url).post(form).build()).execute()
        assertEquals(302, redirect.code)
        assertEquals("u1", grant().body()!!.userId)
        // Once granted, the handle is used up, so a second grant is refused with 400.
        assertEquals(400, grant().code())
    }

    @Test
    fun errorBodiesMapToTheAppErrors() = runBlocking {
        token = login().body()!!.accessToken
        val mapper = ApiErrorMapper(moshi)
        assertEquals(ConflictError(409, "The main profile can't be deleted"), mapper.mapError(api.deleteUser("u1"), null))
        assertEquals(NotFoundError(404, "No release r9"), mapper.mapError(api.getRelease("r9", "200", ""), null))
        // With no response and an IOException, the mapper returns null instead of an app error.
        assertEquals(null, mapper.mapError(null, java.io.IOException("offline")))
    }
}
