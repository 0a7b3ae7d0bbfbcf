/*
 * Exercises SearchRepository.recordQuery with an in-memory SearchQueryDao that appends to stored,
 * a SearchSource whose calls throw, and an EventTracker proxy that returns null for every call.
 * The DownloadStateStore hands out an AppConfig built from a flow of one user id. An empty id
 * plays the guest.
 */
package app.search

import app.data.dao.SearchQueryDao
import app.database.entity.SearchQueryEntity
import app.flow.AppConfig
import app.store.DownloadStateStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import no.rensavo.data.common.analytics.EventTracker
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** A query the user saves becomes a recent search of the signed-in user; a guest's is dropped. */
class SearchRepositoryTest {
    private val stored = mutableListOf<SearchQueryEntity>()
    private val dao = object : SearchQueryDao {
        override suspend fun insert(searchQueryEntity: SearchQueryEntity) { stored += searchQueryEntity }
        override fun observeSearchQueries(userId: String?): Flow<List<SearchQueryEntity>> = flowOf(stored.filter { it.userId == userId })
    }
    private val source = object : SearchSource {
        override fun suggestions(session: AppConfig) = throw UnsupportedOperationException()
        override fun search(session: AppConfig, query: String, types: List<SearchType>) = throw UnsupportedOperationException()
    }
    /**
     * A null result only fits tracker methods returning objects or nothing. A method with a
     * primitive return type would throw when the null is unboxed.
     */
    private val tracker = java.lang.reflect.Proxy.newProxyInstance(javaClass.classLoader, arrayOf(EventTracker::class.java)) { _, _, _ -> null } as EventTracker

    private fun repository(userId: String) =
        SearchRepository(source, object : DownloadStateStore { override fun getSession() = AppConfig(flowOf(userId)) }, tracker, dao)

    @Test
    fun queriesAreStoredForTheSignedInUserNewestLast() = runBlocking {
        val repository = repository("u1")
        repository.recordQuery("dune")
        // The pause separates the two recordQuery calls in time before the test asserts that the
        // second referenceId is larger.
        Thread.sleep(2)
        repository.recordQuery("foundation")
        assertEquals(listOf("dune" to "u1", "foundation" to "u1"), stored.map { it.query to it.userId })
        assertTrue(stored[1].referenceId > stored[0].referenceId)
    }

    @Test
    fun aGuestsQueryIsNotStored() = runBlocking {
        // With an empty user id, the query never reaches the DAO, so stored stays empty.
        repository("").recordQuery("dune")
        assertTrue(stored.isEmpty())
    }
}
