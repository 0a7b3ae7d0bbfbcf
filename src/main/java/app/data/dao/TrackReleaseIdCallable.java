package app.data.dao;

import android.database.Cursor;
import androidx.room.RoomSQLiteQuery;

/**
 * The release id of a track, or null for an unknown track. Runs once; the statement is released
 * after the read.
 */
final class TrackReleaseIdCallable extends CursorReadCallable {

    TrackReleaseIdCallable(ReleaseDao dao, RoomSQLiteQuery statement, int kind) {
        super(dao.database, statement, true);
    }

    @Override
    Object read(Cursor cursor) {
        return firstString(cursor);
    }
}
