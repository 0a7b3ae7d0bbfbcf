/*
 * Returns the finished count through count, which gives 0 when no row comes back. The statement is
 * kept for reruns and released in finalize.
 */
package app.data.dao;

import android.database.Cursor;
import androidx.room.RoomSQLiteQuery;

/**
 * The finished-release COUNT(*) of ReleaseDao.fetchTimeline.
 */
final class FinishedCountQuery extends CursorReadCallable {

    FinishedCountQuery(ReleaseDao dao, RoomSQLiteQuery statement) {
        super(dao.database, statement, false);
    }

    @Override
    Object read(Cursor cursor) {
        return count(cursor);
    }
}
