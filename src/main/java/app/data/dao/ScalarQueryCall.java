/*
 * Runs a query for one value and returns it boxed. Variant 0 gives an Integer from the first
 * column of the first row. Other variants give a Boolean that is true for any non-zero value. The
 * cursor is closed after each read, and finalize releases the query, so one object can be called
 * repeatedly.
 */
package app.data.dao;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import android.database.Cursor;

import java.util.concurrent.Callable;

/**
 * Reads the first column of the first row. Variant 0 needs a BookmarkDao2 owner and any other
 * value an ReleaseDao.
 */
public final class ScalarQueryCall implements Callable {
    public final int variant;
    public final Object owner;
    public final RoomSQLiteQuery query;

    public ScalarQueryCall(Object owner, RoomSQLiteQuery query, int variant) {
        this.variant = variant;
        this.owner = owner;
        this.query = query;
    }

    @Override
    public final Object call() {
        // 0: integer of the first column, otherwise a boolean of it
        switch (this.variant) {
            case 0: {
                Cursor cursor = DBUtil.query(((BookmarkDao2) this.owner).database, this.query, false);
                try {
                    // For example, a COUNT of 5 gives 5. A query with no row gives 0 rather than
                    // null.
                    return cursor.moveToFirst() ? Integer.valueOf(cursor.getInt(0)) : Integer.valueOf(0);
                } finally {
                    cursor.close();
                }
            }
            default: {
                Cursor cursor = DBUtil.query(((ReleaseDao) this.owner).database, this.query, false);
                try {
                    // A value of 2 gives true and 0 gives false. NULL reads as 0 through getInt,
                    // so it also gives false, and so does an empty result.
                    return cursor.moveToFirst() ? Boolean.valueOf(cursor.getInt(0) != 0) : Boolean.FALSE;
                } finally {
                    cursor.close();
                }
            }
        }
    }

    @Override
    public final void finalize() {
        switch (this.variant) {
            case 0:
                this.query.release();
                return;
            default:
                this.query.release();
                return;
        }
    }
}
