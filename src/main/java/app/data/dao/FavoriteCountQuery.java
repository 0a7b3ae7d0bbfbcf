/*
 * Returns the favorite count from the first row through count, which gives 0 when no row comes
 * back. The statement is released only in finalize.
 */
package app.data.dao;

import android.database.Cursor;
import androidx.room.RoomSQLiteQuery;

/**
 * The favorite-release COUNT(*) of ReleaseDao.observeFavoriteCount.
 */
final class FavoriteCountQuery extends CursorReadCallable {

    FavoriteCountQuery(ReleaseDao dao, RoomSQLiteQuery statement) {
        super(dao.database, statement, false);
    }

    @Override
    Object read(Cursor cursor) {
        return count(cursor);
    }
}
