/*
 * Room implementation of SearchQueryDao. insert runs a RowStringCallable as a transactional write,
 * and observeSearchQueries returns a Flow that re-runs a per-user query whenever search_query
 * changes.
 */
package app.data.dao;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;
import app.database.entity.SearchQueryEntity;

public final class SearchQueryDaoImpl implements SearchQueryDao {
    public final RoomDatabase database;
    public final SearchQueryInsertAdapter insertionAdapter;

    public SearchQueryDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new SearchQueryInsertAdapter(database);
    }

    @Override
    public final Object insert(SearchQueryEntity entity, Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(this.database, true, new RowStringCallable(1, this, entity), ($completion));
    }

    @Override
    public final Flow observeSearchQueries(String userId) {
        // Highest reference_id comes first, e.g. ids 5, 9 and 2 come back as 9, 5, 2; the single
        // placeholder takes userId.
        RoomSQLiteQuery sql = RoomSQLiteQuery.acquire("\n        SELECT search_query.*\n        FROM search_query\n        WHERE search_query.user_id = ?\n        ORDER BY search_query.reference_id DESC\n        ", 1);
        sql.bindString(1, userId);
        return CoroutinesRoom.createFlow(this.database, false, (new String[]{"search_query"}), new ListQueryCallable(this, sql, 1));
    }
}
