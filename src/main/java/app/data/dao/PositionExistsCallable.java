/*
 * Answers a yes/no question by running the prepared query once and reading its first column, where
 * any non-zero value means true.
 */
package app.data.dao;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import android.database.Cursor;

import java.util.concurrent.Callable;

/**
 * Reads the 0 or 1 of an EXISTS query through MediaProgressDaoImpl; an empty cursor gives false.
 */
public final class PositionExistsCallable implements Callable {
    public final MediaProgressDaoImpl dao;
    public final RoomSQLiteQuery query;

    public PositionExistsCallable(MediaProgressDaoImpl dao, RoomSQLiteQuery query) {
        this.dao = dao;
        this.query = query;
    }

    @Override
    public final Object call() {
        Cursor cursor = DBUtil.query(this.dao.database, this.query, false);
        try {
            return cursor.moveToFirst() && cursor.getInt(0) != 0;
        } finally {
            cursor.close();
            // Releasing here rather than in finalize returns the query to Room's pool as soon as
            // the one read is done, so each instance serves a single call.
            this.query.release();
        }
    }
}
