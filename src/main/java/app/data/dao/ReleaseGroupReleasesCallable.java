package app.data.dao;

import android.database.Cursor;
import androidx.room.RoomSQLiteQuery;

/**
 * Release rows of a user's release group, less the ones pending removal.
 */
final class ReleaseGroupReleasesCallable extends CursorReadCallable {

    ReleaseGroupReleasesCallable(ReleaseDao dao, RoomSQLiteQuery statement, int kind) {
        super(dao.database, statement, false);
    }

    @Override
    Object read(Cursor cursor) {
        return releases(cursor);
    }
}
