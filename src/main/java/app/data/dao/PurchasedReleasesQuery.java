/*
 * Hands ReleaseDao's database and the prepared query to CursorReadCallable; read maps the cursor
 * with releases, the mapper RelatedReleasesQuery also uses.
 */
package app.data.dao;

import android.database.Cursor;
import androidx.room.RoomSQLiteQuery;

/**
 * Purchased release rows of a user.
 */
final class PurchasedReleasesQuery extends CursorReadCallable {

    PurchasedReleasesQuery(ReleaseDao dao, RoomSQLiteQuery statement) {
        super(dao.database, statement, false);
    }

    @Override
    Object read(Cursor cursor) {
        return releases(cursor);
    }
}
