package app.data.dao;

import android.database.Cursor;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import java.util.concurrent.Callable;

/**
 * Answers a boolean query: a non-zero first column of the first row is true, and no row is false.
 * The query runs once and is released after the cursor closes. Kind 0, the download table, is the
 * only kind.
 */
public final class ReleaseInStatusCallable implements Callable {
    public final DownloadDaoImpl dao;
    public final RoomSQLiteQuery query;
    public final int kind;

    public ReleaseInStatusCallable(DownloadDaoImpl dao, RoomSQLiteQuery query, int kind) {
        this.dao = dao;
        this.query = query;
        this.kind = kind;
    }

    @Override
    public final Object call() {
        Cursor _cursor = DBUtil.query(dao.db, query, false);
        try {
            return _cursor.moveToFirst() && _cursor.getInt(0) != 0;
        } finally {
            _cursor.close();
            query.release();
        }
    }
}
