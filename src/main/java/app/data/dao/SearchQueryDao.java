/*
 * Contract for storing a SearchQueryEntity and observing the list of stored search queries for one
 * user id.
 */
package app.data.dao;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;
import app.database.entity.SearchQueryEntity;

public interface SearchQueryDao {
    Object insert(SearchQueryEntity searchQueryEntity, Continuation<? super Unit> continuation);

    Flow<java.util.List<SearchQueryEntity>> observeSearchQueries(String userId);
}
