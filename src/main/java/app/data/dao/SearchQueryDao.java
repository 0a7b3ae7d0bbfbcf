package app.data.dao;

import app.database.entity.SearchQueryEntity;

/**
 * Search queries are always observed for a single user id.
 */
public interface SearchQueryDao {
    Object insert(SearchQueryEntity searchQueryEntity, I7.d_2<? super D7.y_2> continuation);

    e8.b0_2 observeSearchQueries(String userId);
}
