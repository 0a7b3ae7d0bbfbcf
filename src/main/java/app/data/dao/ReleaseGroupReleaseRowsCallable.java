/*
 * Maps the rows of a Room query to ReleaseGroupReleaseEntity objects, resolving the three column
 * indexes by name once and then reading every row into a list sized from the cursor count. The
 * statement is not released in call, so repeated runs reuse the same binding.
 */
package app.data.dao;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import android.database.Cursor;

import app.database.entity.ReleaseGroupReleaseEntity;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Reads release_group_release rows through ReleaseGroupDao_Impl.
 */
public final class ReleaseGroupReleaseRowsCallable implements Callable {
    public final ReleaseGroupDao_Impl dao;
    public final RoomSQLiteQuery query;

    public ReleaseGroupReleaseRowsCallable(ReleaseGroupDao_Impl dao, RoomSQLiteQuery query) {
        this.dao = dao;
        this.query = query;
    }

    @Override
    public final Object call() {
        Cursor cursor = DBUtil.query(this.dao.database, this.query, false);
        try {
            // getColumnIndexOrThrow fails the call if the SELECT does not include all three
            // columns.
            int referenceIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "reference_id");
            int releaseGroupIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "release_group_id");
            int releaseIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "release_id");
            ArrayList list = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                // reference_id is read as a long and both ids as strings, and an empty cursor
                // returns an empty list.
                list.add(new ReleaseGroupReleaseEntity(cursor.getLong(referenceIdIndex), cursor.getString(releaseGroupIdIndex), cursor.getString(releaseIdIndex)));
            }
            return list;
        } finally {
            cursor.close();
        }
    }

    @Override
    public void finalize() throws Throwable {
        // The flow runs this callable again on every table change, so the query is released here.
        this.query.release();
        super.finalize();
    }
}
