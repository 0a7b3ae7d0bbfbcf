/*
 * Maps every row through CursorReadCallable.releases into a ReleaseEntity list. The statement
 * reruns on table changes and is released in finalize.
 */
package app.data.dao;

import android.database.Cursor;
import androidx.room.RoomSQLiteQuery;

/**
 * Favorite release rows of a user.
 */
final class FavoriteReleasesQuery extends CursorReadCallable {

    FavoriteReleasesQuery(ReleaseDao dao, RoomSQLiteQuery statement) {
        super(dao.database, statement, false);
    }

    @Override
    Object read(Cursor cursor) {
        return releases(cursor);
    }
}
