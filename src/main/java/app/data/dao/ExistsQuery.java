package app.data.dao;

import android.database.Cursor;
import androidx.room.RoomSQLiteQuery;

/**
 * Release ids from a finished_release id query, in cursor order.
 */
final class ExistsQuery extends CursorReadCallable {

    ExistsQuery(ReleaseDao dao, RoomSQLiteQuery statement, int kind) {
        super(dao.database, statement, false);
    }

    @Override
    Object read(Cursor cursor) {
        return strings(cursor);
    }
}
