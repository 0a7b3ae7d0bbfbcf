package app.search

import app.data.dao.SearchQueryDao
import app.database.entity.SearchQueryEntity
import app.flow.AppConfig
import app.media.model.SearchDataBundle
import app.result.Result
import app.store.DownloadStateStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import no.rensavo.data.common.analytics.EventTracker

/**
 * What the search screen works with: the search [source], the user of the [session], the
 * analytics [tracker] and the store of the user's recent queries.
 */
class SearchRepository(
    val source: SearchSource,
    val session: DownloadStateStore,
    val tracker: EventTracker,
    private val queries: SearchQueryDao,
) {
    /**
     * Stores [query] as the newest recent search of the signed-in user; without a user (an empty
     * id) nothing is stored. The time is the reference id, so newer queries sort first.
     */
    suspend fun recordQuery(query: String) {
        val userId = session.getSession().first()
        if (userId.isEmpty()) return
        val entity = SearchQueryEntity(System.currentTimeMillis(), query, userId)
        queries.insert(entity)
    }
}

/** Searches the catalogue and lists the user's recent queries as suggestions. */
interface SearchSource {
    fun suggestions(session: AppConfig): Flow<List<String>>

    fun search(session: AppConfig, query: String, types: List<SearchType>): Flow<Result<SearchDataBundle>>
}
