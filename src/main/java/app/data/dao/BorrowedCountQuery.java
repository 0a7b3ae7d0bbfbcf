/*
 * Runs the borrowed-release count statement and returns its single value through
 * CursorReadCallable.count, which gives 0 when no row comes back.
 */
package app.data.dao;

import android.database.Cursor;
import androidx.room.RoomSQLiteQuery;

/**
 * The borrowed-release COUNT(*) of ReleaseDao.fetchSummary.
 */
final class BorrowedCountQuery extends CursorReadCallable {

    BorrowedCountQuery(ReleaseDao dao, RoomSQLiteQuery statement, int kind) {
        super(dao.database, statement, false);
    }

    @Override
    Object read(Cursor cursor) {
        return count(cursor);
    }
}
