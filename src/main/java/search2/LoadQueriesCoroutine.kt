/*
 * Streams search-query strings into a collector: for a non-null userId the DAO's stored queries
 * are observed and mapped to strings, and for a null userId only the default list is emitted.
 */
package search2

import app.data.dao.SearchQueryDao
import app.actions.ListMapper
import app.mapping.AccessEntryFactory
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flowOf

suspend fun LoadQueriesCoroutine(
    collector: FlowCollector<List<String>>,
    userId: String?,
    defaultValue: List<String>,
    holder: Lazy<SearchQueryDao>
) {
    val flow: Flow<List<String>> = if (userId != null) {
        // User is logged in; observe database
        val dao = holder.value as SearchQueryDao
        val mapper = ListMapper(AccessEntryFactory.searchQueryMapper)
        MappedFlow(
            dao.observeSearchQueries(userId),
            transform = mapper::invoke
        )
    } else {
        // User not logged in; serve static default
        flowOf(defaultValue)
    }
    // With flowOf this returns after one emission; otherwise it suspends until the DAO flow
    // completes.
    flow.collect(collector)
}
