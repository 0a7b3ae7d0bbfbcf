package app.data.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import java.util.concurrent.Callable;

/**
 * Reads the stored change id of one user: the first column of the first row as a Long, or null
 * when the user has no row. The cursor is closed in call() and the query released in finalize().
 */
public final class ChangeIdQueryTask implements Callable {
    public final UserBaseChangeIdDaoImpl dao;
    public final RoomSQLiteQuery query;

    public ChangeIdQueryTask(UserBaseChangeIdDaoImpl dao, RoomSQLiteQuery query, int kind) {
        this.dao = dao;
        this.query = query;
    }

    @Override
    public final Object call() {
        Cursor cursor = DBUtil.query(this.dao.database, this.query, false);
        try {
            return cursor.moveToFirst() && !cursor.isNull(0) ? Long.valueOf(cursor.getLong(0)) : null;
        } finally {
            cursor.close();
        }
    }

    @Override
    protected final void finalize() {
        this.query.release();
    }
}
