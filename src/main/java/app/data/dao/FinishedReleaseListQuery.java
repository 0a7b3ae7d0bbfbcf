/*
 * Maps every row through CursorReadCallable.releases into a ReleaseEntity list. The statement is
 * kept for reruns and released in finalize.
 */
package app.data.dao;

import android.database.Cursor;
import androidx.room.RoomSQLiteQuery;

/**
 * Finished release rows of a user.
 */
final class FinishedReleaseListQuery extends CursorReadCallable {

    FinishedReleaseListQuery(int kind, ReleaseDao dao, RoomSQLiteQuery statement) {
        super(dao.database, statement, false);
    }

    @Override
    Object read(Cursor cursor) {
        return releases(cursor);
    }
}
