package app.api

import androidx.room.Room
import app.media.model.PageMetadata
import app.rating.source.RatingLocalDataSource
import app.rating.source.RatingRemoteDataSource
import app.result.Result
import app.runtime2.ValueHolder
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import no.rensavo.data.common.db.BeatDatabase
import no.rensavo.stubs.backend.StubBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The pages of a release's ratings (r2 holds two in the stand-in's data), one a page: a next page
 * adds to the list, page 0 starts it anew, the last page says no more follow, and a failed fetch
 * leaves the list as it was.
 */
@RunWith(RobolectricTestRunner::class)
class ReleaseRatingsTest {
    private val backend = StubBackend().start()
    private val standIn = StandInClient(backend.baseUrl).apply { runBlocking { login() } }
    private val api = standIn.retrofit.create(ApiClient::class.java)
    private val ratings = ReleaseRatings(
        RatingRemoteDataSource(api, CommonApiCallHandler(ValueHolder(standIn.moshi)), RangeFormatter(), HeaderPaginationHandler.HeaderPaginationHandlerFactory()),
        RatingLocalDataSource(Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), BeatDatabase::class.java).build()),
    )

    @After
    fun stop() = backend.stop()

    private fun listed() = runBlocking { ratings.observeReleaseRatings().first().map { it.value } }

    @Test
    fun pagesAddUpAndPageZeroStartsAnew() = runBlocking {
        assertEquals(Result.Success(PageMetadata(0, true)), ratings.fetchReleaseRatings("r2", 0, 1))
        assertEquals(1, listed().size)
        assertEquals(Result.Success(PageMetadata(1, false)), ratings.fetchReleaseRatings("r2", 1, 1))
        assertEquals(setOf(5, 3), listed().toSet())
        ratings.fetchReleaseRatings("r2", 0, 1)
        assertEquals(1, listed().size)
    }

    @Test
    fun aFailedFetchKeepsTheList() = runBlocking {
        ratings.fetchReleaseRatings("r2", 0, 2)
        backend.stop()
        assertTrue(ratings.fetchReleaseRatings("r2", 1, 2) is Result.Error)
        assertEquals(setOf(5, 3), listed().toSet())
    }
}
