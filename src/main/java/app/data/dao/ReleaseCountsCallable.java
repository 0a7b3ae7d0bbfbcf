/*
 * Turns the rows of a bound Room query into a list of ReleaseGroupCountsRecord values, one per
 * row, reading both columns by position rather than by name. The callable can run many times
 * against the same statement, which is released only when the object is finalized.
 */
package app.data.dao;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import android.database.Cursor;

import app.database.entity.ReleaseGroupCountsRecord;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Reads (release_group_id, release_count) rows, in the column order of the SELECT, as ReleaseGroupCountsRecord.
 */
public final class ReleaseCountsCallable implements Callable {
    public final ReleaseGroupDao_Impl dao;
    public final RoomSQLiteQuery query;
    public final int kind;

    public ReleaseCountsCallable(ReleaseGroupDao_Impl dao, RoomSQLiteQuery query, int kind) {
        this.dao = dao;
        this.query = query;
        this.kind = kind;
    }

    @Override
    public final Object call() {
        Cursor cursor = DBUtil.query(this.dao.database, this.query, false);
        try {
            ArrayList list = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                // A NULL count reads as 0 through getInt, while the group id string is passed on
                // as read.
                list.add(new ReleaseGroupCountsRecord(cursor.getString(0), cursor.getInt(1)));
            }
            return list;
        } finally {
            cursor.close();
        }
    }

    @Override
    public void finalize() throws Throwable {
        this.query.release();
        super.finalize();
    }
}
