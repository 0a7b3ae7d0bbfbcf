package app.data.dao;

import android.database.Cursor;
import androidx.room.RoomSQLiteQuery;

/**
 * Downloaded release rows of a user, newest download first.
 */
final class ObraRenQuery extends CursorReadCallable {

    ObraRenQuery(int kind, ReleaseDao dao, RoomSQLiteQuery statement) {
        super(dao.database, statement, false);
    }

    @Override
    Object read(Cursor cursor) {
        return releases(cursor);
    }
}
