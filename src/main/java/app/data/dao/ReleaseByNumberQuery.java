package app.data.dao;

import android.database.Cursor;
import androidx.room.RoomSQLiteQuery;

/**
 * The release with a given number in a series, or null when there is none.
 */
final class ReleaseByNumberQuery extends CursorReadCallable {

    ReleaseByNumberQuery(ReleaseDao dao, RoomSQLiteQuery statement, int kind) {
        super(dao.database, statement, false);
    }

    @Override
    Object read(Cursor cursor) {
        return cursor.moveToFirst() ? release(cursor) : null;
    }
}
