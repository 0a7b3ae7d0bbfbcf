package app.data.dao;

import android.database.Cursor;
import androidx.room.RoomSQLiteQuery;

/**
 * The EXISTS of ReleaseDao.applyFilter: whether the release is a favorite of the user. Runs once;
 * the statement is released after the read.
 */
final class FavoriteExistsQuery extends CursorReadCallable {

    FavoriteExistsQuery(int kind, ReleaseDao dao, RoomSQLiteQuery statement) {
        super(dao.database, statement, true);
    }

    @Override
    Object read(Cursor cursor) {
        return exists(cursor);
    }
}
