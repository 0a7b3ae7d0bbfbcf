package app.data.dao;

import android.database.Cursor;
import androidx.room.RoomSQLiteQuery;

/**
 * The EXISTS of ReleaseDao.isFinished: whether the user finished the release.
 */
final class ReleaseDownloadsQuery extends CursorReadCallable {

    ReleaseDownloadsQuery(ReleaseDao dao, RoomSQLiteQuery statement, int kind) {
        super(dao.database, statement, false);
    }

    @Override
    Object read(Cursor cursor) {
        return exists(cursor);
    }
}
