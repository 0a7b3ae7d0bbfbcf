package app.data.dao;

import android.database.Cursor;
import androidx.room.RoomSQLiteQuery;

/**
 * The type of a release, or null for an unknown release. Runs once; the statement is released after
 * the read.
 */
final class ReleaseTypeCallable extends CursorReadCallable {

    ReleaseTypeCallable(ReleaseDao dao, RoomSQLiteQuery statement, int kind) {
        super(dao.database, statement, true);
    }

    @Override
    Object read(Cursor cursor) {
        return firstString(cursor);
    }
}
