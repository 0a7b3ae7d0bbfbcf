/*
 * Hands ReleaseDao's database and the prepared query to CursorReadCallable, and read turns the
 * resulting cursor into a value with count.
 */
package app.data.dao;

import android.database.Cursor;
import androidx.room.RoomSQLiteQuery;

/**
 * The purchased-release COUNT(*) of ReleaseDao.observePurchasedCount.
 */
final class InsertAllTransaction extends CursorReadCallable {

    InsertAllTransaction(int kind, ReleaseDao dao, RoomSQLiteQuery statement) {
        super(dao.database, statement, false);
    }

    @Override
    Object read(Cursor cursor) {
        return count(cursor);
    }
}
