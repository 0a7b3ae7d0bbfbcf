/*
 * Builds BaseChangeIdProvider from a Retrofit ApiClient aimed at a StubBackend and a hand-made
 * BeatDatabase whose only working DAO keeps change ids in a map. On its first call for a user, the
 * provider takes the server's latest change id and stores it. After that it returns the stored
 * value even when the server moves on. A user the backend refuses gets an error and leaves the map
 * untouched.
 */
package app.useractions

import app.api.ApiClient
import app.api.CommonApiCallHandler
import app.data.dao.SearchQueryDao2
import app.data.dao.SyncDao
import app.database.entity.UserBaseChangeIdEntity
import app.media.model.ReleaseGroupResult
import app.playback.RetrofitServiceProvider
import app.result.Result
import config.ServiceConfiguration
import java.lang.reflect.Proxy
import kotlinx.coroutines.runBlocking
import network.NetworkModule
import no.rensavo.data.common.db.BeatDatabase
import no.rensavo.data.common.model.dto.ReleaseMutationDto
import no.rensavo.stubs.backend.StubBackend
import okhttp3.Authenticator
import okhttp3.Interceptor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The base change id of the user-changes sync: fetched from the stand-in once, then kept locally.
 */
@RunWith(RobolectricTestRunner::class)
class BaseChangeIdProviderTest {
    private val backend = StubBackend().start()
    private val network = NetworkModule()
    /**
     * Null until the test logs in; the interceptor reads it on every request, so setting it
     * changes later calls without rebuilding the client.
     */
    private var token: String? = null
    /**
     * Adds a bearer Authorization header only while token is non-null; Authenticator.NONE means a
     * 401 is not retried with new credentials.
     */
    private val client = network.createClient(
        Interceptor { chain -> chain.proceed(chain.request().newBuilder().apply { token?.let { header("Authorization", "Bearer $it") } }.build()) },
        Authenticator.NONE
    )
    private val retrofit = RetrofitServiceProvider(network, { client }, { network.createMoshi() }, { ServiceConfiguration(backend.baseUrl) }).get()!!
    private val api = retrofit.create(ApiClient::class.java)

    /** The base change id table as a map; BeatDatabase_Impl is not in the build yet. */
    private val stored = mutableMapOf<String, Long>()
    /**
     * Only searchQueryDao2 and createInvalidationTracker work here. syncDao returns an object
     * whose methods all throw, and every other accessor, createOpenHelper and clearAllTables throw
     * UnsupportedOperationException.
     */
    private val db = object : BeatDatabase() {
        private fun unused(): Nothing = throw UnsupportedOperationException()
        // The dynamic proxy throws on any method, so getting a SyncDao works but using one fails
        // the test.
        override fun syncDao(): SyncDao = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(SyncDao::class.java)) { _, _, _ -> unused() } as SyncDao
        override fun searchQueryDao2() = object : SearchQueryDao2 {
            // Gives null for a user never saved, as for u1 before the provider's first call.
            override suspend fun getChangeId(userId: String) = stored[userId]
            override suspend fun saveChangeId(entity: UserBaseChangeIdEntity) { stored[entity.userId] = entity.changeId }
        }
        override fun imageDao(): app.data.dao.ImageDao2 = unused()
        override fun layoutSectionDao(): app.data.dao.LayoutSectionDao = unused()
        override fun mediaProgressDao(): app.data.dao.MediaProgressDao = unused()
        override fun mimeTypeDao(): app.data.dao.MimeTypeDao = unused()
        override fun playbackSpeedDao(): app.data.dao.PlaybackSpeedDao = unused()
        override fun postponedActionDao(): app.data.dao.PostponedActionDao = unused()
        override fun trackPositionDao(): app.data.dao.TrackPositionDao = unused()
        override fun ratingDao(): app.data.dao.RatingDao = unused()
        override fun preferenceDao(): app.data.dao.PreferenceDao = unused()
        override fun releaseAlternateDao(): app.data.dao.ReleaseAlternateDao = unused()
        override fun apiClient(): app.data.dao.ApiClient = unused()
        override fun releaseExternalIdDao(): app.data.dao.ReleaseExternalIdDao = unused()
        override fun releaseFeatureDao(): app.data.dao.ReleaseFeatureDao = unused()
        override fun releaseGroupDao(): app.data.dao.ReleaseGroupDao = unused()
        override fun releaseTechnicalProtectionDao(): app.database.entity.ReleaseTechnicalProtectionDao = unused()
        override fun searchQueryDao(): app.data.dao.SearchQueryDao = unused()
        override fun seriesDao(): app.data.dao.SeriesDao = unused()
        override fun trackDao(): app.data.dao.TrackDao = unused()
        override fun userFeatureDao(): app.data.dao.UserFeatureDao = unused()
        override fun userProfileDao(): app.data.dao.UserProfileDao = unused()
        override fun actorDao(): app.data.dao.ActorDao = unused()
        override fun aggregatedRatingDao(): app.data.dao.AggregatedRatingDao = unused()
        override fun releaseArtistDao(): app.data.dao.ReleaseArtistDao = unused()
        override fun seriesCatalogDao(): app.data.dao.SeriesCatalogDao = unused()
        override fun bannerOverlayDao(): app.data.dao.BannerOverlayDao = unused()
        override fun bookmarkDao(): app.data.dao.BookmarkDao = unused()
        override fun chapterDao(): app.data.dao.ChapterDao = unused()
        override fun entryDao(): app.data.dao.EntryDao = unused()
        override fun genreDao(): app.data.dao.GenreDao = unused()
        override fun profileDataSource(): app.data.dao.ProfileDataSource = unused()
        override fun createOpenHelper(config: androidx.room.DatabaseConfiguration) = unused()
        // Unlike the other members this returns a real tracker, since Room's base class builds it
        // when the database object is created.
        override fun createInvalidationTracker() = androidx.room.InvalidationTracker(this)
        override fun clearAllTables() = unused()
    }
    private val provider = BaseChangeIdProvider(UserActionsRemoteDataSource(CommonApiCallHandler(null), api), UserActionsLocalDataSource(db))

    @After
    fun stop() = backend.stop()

    @Test
    fun remoteBaseChangeIdIsStoredAndThenKeptWhileRefusalsStoreNothing() = runBlocking {
        // Logging in first sets token, so the updateRelease below and the provider's remote call
        // carry the bearer header.
        token = retrofit.create(sdk.api.AuthApi::class.java)
            .loginWithPassword("password", "ada@example.org", "secret1", "rensavo-android", "local-secret").body()!!.accessToken
        api.updateRelease("r2", ReleaseMutationDto(true), 0, "2026-12-14T20:01:00Z")
        // One change on the server makes its latest id 1; the first call fetches that and saves it
        // for u1.
        assertEquals(Result.Success(ReleaseGroupResult(1)), provider("u1"))
        assertEquals(mapOf("u1" to 1L), stored)
        // a newer change on the server does not replace the kept base
        api.updateRelease("r1", ReleaseMutationDto(true), 1, "2026-12-14T20:02:00Z")
        // The server's latest id is now 2, yet the provider still answers 1, so a stored id is
        // returned without asking the server.
        assertEquals(Result.Success(ReleaseGroupResult(1)), provider("u1"))
        assertTrue(provider("u-unknown") is Result.Error)
        // The refused user u-unknown left no entry; only u1 is stored.
        assertEquals(setOf("u1"), stored.keys)
    }
}
