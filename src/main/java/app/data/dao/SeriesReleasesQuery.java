/*
 * Runs its bound statement on the DAO's database and maps the rows with the inherited releases
 * helper; it passes false to the superclass, as the other list queries do.
 */
package app.data.dao;

import android.database.Cursor;
import androidx.room.RoomSQLiteQuery;

/**
 * Release rows of a series.
 */
final class SeriesReleasesQuery extends CursorReadCallable {

    SeriesReleasesQuery(ReleaseDao dao, RoomSQLiteQuery statement, int kind) {
        super(dao.database, statement, false);
    }

    @Override
    Object read(Cursor cursor) {
        return releases(cursor);
    }
}
