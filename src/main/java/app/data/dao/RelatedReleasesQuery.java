/*
 * Hands ReleaseDao's database and the prepared query to CursorReadCallable; read maps the cursor
 * with releases, as PurchasedReleasesQuery does.
 */
package app.data.dao;

import android.database.Cursor;
import androidx.room.RoomSQLiteQuery;

/**
 * Release rows related to a release.
 */
final class RelatedReleasesQuery extends CursorReadCallable {

    RelatedReleasesQuery(ReleaseDao dao, RoomSQLiteQuery statement) {
        super(dao.database, statement, false);
    }

    @Override
    Object read(Cursor cursor) {
        return releases(cursor);
    }
}
