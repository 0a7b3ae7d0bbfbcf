/*
 * Room insertion adapter that binds a SearchQueryEntity's id, query text and user id into one
 * search_query insert.
 */
package app.data.dao;

import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import app.database.entity.SearchQueryEntity;

public final class SearchQueryInsertAdapter extends EntityInsertionAdapter {

    public SearchQueryInsertAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        // OR REPLACE overwrites a conflicting row rather than failing; nullif stores a referenceId
        // of 0 as NULL and any other id unchanged.
        return "INSERT OR REPLACE INTO `search_query` (`reference_id`,`query`,`user_id`) VALUES (nullif(?, 0),?,?)";
    }

    @Override
    public void bind(SupportSQLiteStatement statement, Object obj) {
        SearchQueryEntity value = (SearchQueryEntity) obj;
        statement.bindLong(1, value.getReferenceId());
        statement.bindString(2, value.getQuery());
        statement.bindString(3, value.getUserId());
    }
}
