/*
 * Reads its single result through the inherited count helper; the statement arrives from the DAO
 * already bound and is passed on with false.
 */
package app.data.dao;

import android.database.Cursor;
import androidx.room.RoomSQLiteQuery;

/**
 * The reviewed-release COUNT(*) of ReleaseDao.observeReviewedCount.
 */
final class ReviewedCountQuery extends CursorReadCallable {

    ReviewedCountQuery(ReleaseDao dao, RoomSQLiteQuery statement) {
        super(dao.database, statement, false);
    }

    @Override
    Object read(Cursor cursor) {
        return count(cursor);
    }
}
