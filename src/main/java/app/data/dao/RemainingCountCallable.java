package app.data.dao;

import android.database.Cursor;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import java.util.concurrent.Callable;

/**
 * Reads the count in column 0 of the first row. The counting query groups by release, so no
 * matching track gives no row, and that comes back as null rather than 0. The query runs once and
 * is released after the cursor closes. Kind 0, the download table, is the only kind.
 */
public final class RemainingCountCallable implements Callable {
    public final DownloadDaoImpl dao;
    public final RoomSQLiteQuery query;
    public final int kind;

    public RemainingCountCallable(DownloadDaoImpl dao, RoomSQLiteQuery query, int kind) {
        this.dao = dao;
        this.query = query;
        this.kind = kind;
    }

    @Override
    public final Object call() {
        Cursor _cursor = DBUtil.query(dao.db, query, false);
        try {
            return _cursor.moveToFirst() && !_cursor.isNull(0) ? Integer.valueOf(_cursor.getInt(0)) : null;
        } finally {
            _cursor.close();
            query.release();
        }
    }
}
