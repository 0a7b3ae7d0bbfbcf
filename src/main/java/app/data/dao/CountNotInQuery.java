package app.data.dao;

import android.database.Cursor;
import androidx.room.RoomSQLiteQuery;

/**
 * Release rows of the series that holds a given release.
 */
final class CountNotInQuery extends CursorReadCallable {

    CountNotInQuery(ReleaseDao dao, RoomSQLiteQuery statement, int kind) {
        super(dao.database, statement, false);
    }

    @Override
    Object read(Cursor cursor) {
        return releases(cursor);
    }
}
