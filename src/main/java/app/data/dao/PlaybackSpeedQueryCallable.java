package app.data.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import java.util.concurrent.Callable;

/**
 * Reads the speed column of the first row as a Float, or null when the user has no row. The
 * query is released at finalization, since the flow runs it again on every change.
 */
public final class PlaybackSpeedQueryCallable implements Callable {
    public final PlaybackSpeedDaoImpl dao;
    public final RoomSQLiteQuery query;

    public PlaybackSpeedQueryCallable(PlaybackSpeedDaoImpl dao, RoomSQLiteQuery query, int kind) {
        this.dao = dao;
        this.query = query;
    }

    @Override
    public final Object call() {
        Cursor cursor = DBUtil.query(this.dao.database, this.query, false);
        try {
            return cursor.moveToFirst() && !cursor.isNull(0) ? Float.valueOf(cursor.getFloat(0)) : null;
        } finally {
            cursor.close();
        }
    }

    @Override
    protected final void finalize() {
        this.query.release();
    }
}
