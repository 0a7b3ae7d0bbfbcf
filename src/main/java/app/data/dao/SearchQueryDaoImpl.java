package app.data.dao;

import app.database.entity.SearchQueryEntity;

public final class SearchQueryDaoImpl implements SearchQueryDao {
    public final y0.o_2 database;
    public final SearchQueryInsertAdapter insertionAdapter;

    public SearchQueryDaoImpl(y0.o_2 database) {
        this.database = database;
        this.insertionAdapter = new SearchQueryInsertAdapter(database);
    }

    @Override
    public final Object insert(SearchQueryEntity entity, I7.d_2<? super D7.y_2> $completion) {
        return y0.f_2.c(this.database, new RowStringCallable(1, this, entity), ($completion));
    }

    @Override
    public final e8.b0_2 observeSearchQueries(String userId) {
        // reference_id DESC puts the highest ids first, so later-assigned ids come before earlier
        // ones.
        y0.s_2 sql = y0.s_2.g(1, "\n        SELECT search_query.*\n        FROM search_query\n        WHERE search_query.user_id = ?\n        ORDER BY search_query.reference_id DESC\n        ");
        sql.n(1, userId);
        // The table list names search_query, the only table this query reads.
        return y0.f_2.a(this.database, (new String[]{"search_query"}), new ListQueryCallable(this, sql, 1));
    }
}
