/*
 * Maps rows with the inherited releases helper from CursorReadCallable, running on the DAO's
 * database with false as the last argument.
 */
package app.data.dao;

import android.database.Cursor;
import androidx.room.RoomSQLiteQuery;

/**
 * Reviewed release rows of a user.
 */
final class ReviewedReleasesQuery extends CursorReadCallable {

    ReviewedReleasesQuery(ReleaseDao dao, RoomSQLiteQuery statement) {
        super(dao.database, statement, false);
    }

    @Override
    Object read(Cursor cursor) {
        return releases(cursor);
    }
}
