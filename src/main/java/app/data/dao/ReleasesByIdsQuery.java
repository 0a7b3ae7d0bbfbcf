/*
 * Hands its cursor to the inherited releases helper, like the other release-row queries, and
 * passes false as the last constructor argument.
 */
package app.data.dao;

import android.database.Cursor;
import androidx.room.RoomSQLiteQuery;

/**
 * Release rows picked by id.
 */
final class ReleasesByIdsQuery extends CursorReadCallable {

    ReleasesByIdsQuery(int kind, ReleaseDao dao, RoomSQLiteQuery statement) {
        super(dao.database, statement, false);
    }

    @Override
    Object read(Cursor cursor) {
        return releases(cursor);
    }
}
